/*
 * Passes every launch intent to PayManager as an activity result with codes 0 and 0, then finishes
 * at once, so it never shows a screen.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.billing.purchase.PayManager;

public abstract class ForwardActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        PayManager.getInstance().dispatchActivityResult(0, 0, getIntent());
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent.
        setIntent(intent);
        PayManager.getInstance().dispatchActivityResult(0, 0, intent);
        finish();
    }
}
