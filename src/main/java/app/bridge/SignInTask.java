/*
 * Starts login type 1 and reports to JavaScript through EmptyResultCallback. On success, the
 * function named by callbackName gets an empty JSON object.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;

import java.util.HashMap;

public final class SignInTask implements Runnable {
    public final String callbackName;

    public SignInTask(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public final void run() {
        LoginManager.getInstance().login(BaseCocosActivity.getActivity(), 1, new HashMap<>(), new EmptyResultCallback(this.callbackName));
    }
}
