/*
 * Handles the reply to a logout request. When the helper accepts the status, it drops the
 * in-memory user, hands saveToken a null token, stores account id 0 and stops the ping timer, then
 * reports true. Any other status or a request error leaves local state untouched and reports
 * false.
 */
package app.login;

import com.alibaba.fastjson.JSONObject;

import app.main.MainApplication;
import app.net.callback.ResultCallback;
import app.startup.ApiRequestHelper;
import app.startup.JsonResponseParser;

public class LogoutCallback extends JsonResponseParser {

    public final LoginManager loginManager;
    public final ApiRequestHelper helper;
    public final MainApplication app;
    public final ResultCallback callback;

    public LogoutCallback(LoginManager loginManager, ApiRequestHelper helper, MainApplication app, ResultCallback callback) {
        this.loginManager = loginManager;
        this.helper = helper;
        this.app = app;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jo = (JSONObject) result;
        if (helper.isStatusOk(jo)) {
            // Local state is cleared before the callback runs, so the callback already sees the
            // app as logged out.
            app.currentUser = null;
            loginManager.saveToken(app, null);
            loginManager.saveAccountId(app, 0);
            loginManager.stopPing();
            if (callback != null) {
                callback.onResult(true, null);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    @Override
    public void onError(int statusCode, String responseString, Object data) {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
