/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): a login answers "cancelled" unless a test sets LoginManager.testResult. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers the "me" request from the signed-in token: its user id, and the name a test gave. */
public class GraphRequest {
    public static String testName = null;
    final AccessToken token;
    final GraphJSONObjectCallback callback;

    GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * Ignores the fields, unlike the SDK.
     */
    public void setParameters(Bundle parameters) { }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            try {
                me.put("id", token.getUserId());
                // The name is testName, not fetched.
                me.put("name", testName);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse());
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
