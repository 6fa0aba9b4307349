/*
 * Sends the account unregister request once the user confirms. With no logged-in user it shows an
 * error. Otherwise it shows a progress message and posts deviceInfo, accountId and token to the
 * unregister endpoint. The response goes to LogoutCallback together with the LoginManager, the
 * request helper, the application and a ProfileUnregisterCallback that updates the page.
 */
package app.account.ui;

import app.startup.ApiRequestHelper;
import android.content.DialogInterface;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountProfileActivity;
import app.main.MainApplication;
import app.login.LoginManager;
import app.login.LogoutCallback;
import app.model2.AccountProfile;
import app.common.HttpUtil;

import java.util.HashMap;

/**
 * 确认注销：向服务器提交注销请求
 */
public final class ProfileUnregisterConfirm implements DialogInterface.OnClickListener {

    public final UnifyAccountProfileActivity activity;

    public ProfileUnregisterConfirm(UnifyAccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user is checked first, so no request goes out without an account id or token to
        // send.
        if (activity.app.currentUser == null) {
            activity.showError(R.string.lib_plugins_qxdlzh);
        } else {
            activity.showMessageRes(R.string.lib_common_jzz);
            LoginManager loginManager = LoginManager.getInstance();
            MainApplication app = activity.app;
            ProfileUnregisterCallback callback = new ProfileUnregisterCallback(activity);
            AccountProfile account = app.currentUser;
            if (account == null) {
                callback.onResult(false, null);
            } else {
                // One helper builds both the deviceInfo entry and the headers, and is also handed
                // to LogoutCallback.
                ApiRequestHelper profile = new ApiRequestHelper(app, null);
                HashMap<String, Object> map = new HashMap<>();
                map.put("deviceInfo", profile.buildParams());
                map.put("accountId", account.id);
                // Unlike the sign-in request, this body also carries the account's token.
                map.put("token", account.token);
                HttpUtil.postJson(app.apiUrl + "/api/app/account/unregister", profile.buildHeaders(), map,
                        new LogoutCallback(loginManager, profile, app, callback));
            }
        }
    }
}
