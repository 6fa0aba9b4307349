/*
 * Parses the JSON reply to a request and reports it to a ResultWithCodeCallback as a success flag,
 * a VipRedeemRecord or null, and a status code. helper.isStatusOk decides success. A null callback
 * turns every path into a no-op.
 */
package app.login;

import com.alibaba.fastjson.JSONObject;

import app.model2.VipRedeemRecord;
import app.net.callback.ResultWithCodeCallback;
import app.startup.ApiRequestHelper;
import app.startup.JsonResponseParser;

public class AccountLoginCallback extends JsonResponseParser {

    public final ApiRequestHelper helper;
    public final ResultWithCodeCallback callback;

    public AccountLoginCallback(LoginManager loginManager, ApiRequestHelper helper, ResultWithCodeCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jo = (JSONObject) result;
        // Read before the check so that the same server status reaches the callback on both
        // success and failure. fastjson returns 0 when the field is absent.
        int status = jo.getIntValue("status");
        if (helper.isStatusOk(jo)) {
            VipRedeemRecord vrr = new VipRedeemRecord(jo.getJSONObject("data"));
            if (callback != null) {
                callback.onResult(true, vrr, status);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null, status);
            }
        }
    }

    @Override
    public void onError(int statusCode, String responseString, Object data) {
        // Here the third argument is the HTTP status code rather than the server's status field.
        if (callback != null) {
            callback.onResult(false, null, statusCode);
        }
    }
}
