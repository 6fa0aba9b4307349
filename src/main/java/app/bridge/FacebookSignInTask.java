/*
 * Starts login type 5 with an empty parameter map. FacebookLoginCallback routes the outcome to the
 * JavaScript function named by callbackName.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;

import java.util.HashMap;

public final class FacebookSignInTask implements Runnable {
    public final String callbackName;

    public FacebookSignInTask(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public final void run() {
        LoginManager.getInstance().login(BaseCocosActivity.getActivity(), 5, new HashMap<>(), new FacebookLoginCallback(this.callbackName));
    }
}
