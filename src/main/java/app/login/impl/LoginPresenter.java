/*
 * Posts a login request as JSON, sending the package name and, when a user is already signed in,
 * that user's token as headers. On an OK reply it builds an AccountProfile from the data object,
 * saves its token and id through LoginManager, makes it the application's current user, starts the
 * ping and closes the login screen with a success message. Server errors and transport errors both
 * go through one mapping that turns a few known status codes into localized text for the login
 * screen. The view must be a UnifyLoginActivity, since every callback casts it to one.
 */
package app.login.impl;

import app.common.HttpUtil;
import app.fileserver.Logger;
import app.login.LoginManager;
import app.login.api.LoginContract;
import app.login.ui.LoginView;
import app.main.MainApplication;
import app.model2.AccountProfile;
import app.startup.ApiRequestHelper;
import app.startup.JsonResponseParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends ApiRequestHelper implements LoginContract {

    /**
     * Enabled flag is copied from Logger.defaultEnabled once, at class load.
     */
    public static final Logger logger;

    /**
     * Kept here so the callbacks can cast it to UnifyLoginActivity; a view of any other type makes
     * them throw ClassCastException.
     */
    public LoginView loginView = null;

    static {
        boolean enabled = Logger.defaultEnabled;
        Logger log = new Logger(LoginPresenter.class.getSimpleName());
        log.enabled = enabled;
        logger = log;
    }

    public final void requestLogin(int requestId,
                                   String url,
                                   Map<String, Object> params) {

        // Logged at error level, so whether it prints depends only on logger.enabled.
        logger.error("url = " + url);

        String body = JSON.toJSONString(params);

        // context is the MainApplication handed to the constructor through the superclass.
        AccountProfile currentUser = context.currentUser;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("xgm-package-name", context.getPackageName());
        if (currentUser != null) {
            headers.put("xgm-token", currentUser.token);
        }
        headers.remove("token");

        HttpUtil.postJson(url, headers, params, new JsonResponseParser() {
            public void showError(int status, String msg) {
                // Codes 5, 100026 and 100027 map to fixed resource strings; any other code shows
                // the server's msg unchanged.
                String errorText = switch (status) {
                    case 5 -> context.getString(R.string.lib_common_cscw);
                    case 100026 -> context.getString(R.string.lib_plugins_zhhmmcw);
                    case 100027 -> context.getString(R.string.lib_plugins_yzmcw);
                    default -> msg;
                };
                ((UnifyLoginActivity) loginView).onLoginError(requestId, errorText);
            }

            @Override
            public void onSuccess(Object obj) {
                JSONObject jsonObj = (JSONObject) obj;
                logger.error(jsonObj.toJSONString());
                // A non-OK body goes through showError, using its own status and msg fields.
                boolean status_ok = isStatusOk(jsonObj);
                if (status_ok) {
                    JSONObject dataObj = jsonObj.getJSONObject("data");
                    AccountProfile myUserInfo = new AccountProfile(dataObj);

                    // The token and id are saved before currentUser is replaced, and later
                    // requests from this presenter then send the new token as xgm-token.
                    LoginManager.getInstance().saveToken(context, myUserInfo.token);
                    LoginManager.getInstance().saveAccountId(context, myUserInfo.id);
                    context.currentUser = myUserInfo;
                    LoginManager.getInstance().startPing(context);

                    UnifyLoginActivity activity = (UnifyLoginActivity) loginView;
                    activity.dismissDialog();
                    activity.showSuccess(R.string.lib_plugins_dlcg);
                    // finish() closes the login screen right after the success message is shown.
                    activity.finish();
                } else {
                    int code = jsonObj.getIntValue("status");
                    String errstr = jsonObj.getString("msg");
                    showError(code, errstr);
                }
            }

            @Override
            public void onError(int code, String msg, Object data) {
                // Transport failures share the status mapping, so a transport code of 5 also shows
                // the common text.
                showError(code, msg);
            }
        });
    }

    public LoginPresenter(MainApplication context, LoginView loginView) {
        super(context, loginView);
        this.loginView = loginView;
    }

    @Override
    public Map<String, Object> buildParams() {
        Map<String, Object> p = new HashMap<>();
        Map<String, Object> deviceInfo = super.buildParams();
        p.put("deviceInfo", deviceInfo);
        return p;
    }
}
