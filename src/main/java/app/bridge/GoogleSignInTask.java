/*
 * Starts login type 4 with an empty parameter map. GoogleLoginCallback routes the outcome to the
 * JavaScript function named by callbackName.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;

import java.util.HashMap;

public final class GoogleSignInTask implements Runnable {
    public final String callbackName;

    public GoogleSignInTask(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public final void run() {
        LoginManager.getInstance().login(BaseCocosActivity.getActivity(), 4, new HashMap<>(), new GoogleLoginCallback(this.callbackName));
    }
}
