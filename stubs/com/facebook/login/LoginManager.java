/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): a login answers "cancelled" unless a test sets LoginManager.testResult. */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    /** Only a test's own call sets this; the next login then succeeds with it. */
    public static LoginResult testResult = null;
    static final LoginManager INSTANCE = new LoginManager();
    FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        LoginResult result = testResult;
        testResult = null;
        // Shows no login screen, unlike the SDK.
        activity.runOnUiThread(() -> {
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onCancel();
            }
        });
    }
}
