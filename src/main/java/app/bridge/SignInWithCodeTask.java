/*
 * Starts login type 2. JsonResultCallback forwards the full result map to the JavaScript function
 * named by callbackName.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;

import java.util.HashMap;

public final class SignInWithCodeTask implements Runnable {
    public final String callbackName;

    public SignInWithCodeTask(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public final void run() {
        LoginManager.getInstance().login(BaseCocosActivity.getActivity(), 2, new HashMap<>(), new JsonResultCallback(this.callbackName));
    }
}
