/*
 * Reports the outcome of a token check to a ResultCallback as a success flag and the server status
 * code.
 */
package app.login;

import com.alibaba.fastjson.JSONObject;

import app.net.callback.ResultCallback;
import app.startup.ApiRequestHelper;
import app.startup.JsonResponseParser;

public class TokenLoginCallback extends JsonResponseParser {

    public final ApiRequestHelper helper;
    public final ResultCallback callback;

    public TokenLoginCallback(LoginManager loginManager, ApiRequestHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jo = (JSONObject) result;
        int status = jo.getIntValue("status");
        boolean ok = helper.isStatusOk(jo);
        // Status 100004 enters this branch but is reported with ok false, so a reply with status
        // 100004 gives onResult(false, 100004). Any other failing status gives the same pair
        // through the later call.
        if (ok || (100004 == status)) {
            if (callback != null) {
                callback.onResult(ok, status);
            }
            return;
        }

        if (callback != null) {
            callback.onResult(false, status);
        }
    }

    @Override
    public void onError(int statusCode, String responseString, Object data) {
        // A request error passes null as the status rather than the HTTP code.
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
