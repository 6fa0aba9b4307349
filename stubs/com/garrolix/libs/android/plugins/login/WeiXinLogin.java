/* Stand-in for the app's WeChat sign-in plugin over the Tencent WeChat SDK (not served here): a sign-in answers "unavailable" (code 1). */
package com.garrolix.libs.android.plugins.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.login.LoginPlugin;
import app.login.callback.ProgressCallback;
import app.login.callback.ResultCallback;
import app.login.callback.StatusCallback;

import java.util.Map;

public class WeiXinLogin implements LoginPlugin {
    @Override
    public void init(Context context, Map<String, Object> params) { }

    @Override
    public void login(Activity activity, Map<String, Object> params, ResultCallback callback) {
        callback.onResult(1, 1, "not supported");
    }

    @Override
    public void openApp(Context context, Map<String, Object> params, ProgressCallback callback) { }

    @Override
    public void openCustomerServiceChat(Context context, Map<String, Object> params, StatusCallback callback) {
        if (callback != null) {
            callback.onStatus(1, 1, "not supported");
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
