/*
 * Passes every launch intent to LoginManager.handleActivityResult with codes 0 and 0, then
 * finishes without showing a screen.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.login.LoginManager;

public abstract class RouterActivity extends Activity  {

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().handleActivityResult(0, 0, getIntent());
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LoginManager.getInstance().handleActivityResult(0, 0, intent);
        finish();
    }
}
