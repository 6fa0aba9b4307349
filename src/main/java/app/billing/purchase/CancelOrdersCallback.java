/*
 * Turns the reply to an order cancellation into a yes/no result. A status of 0 in the parsed JSON
 * reports true. Any other status, or a transport error, reports false. The payload is null in both
 * paths.
 */
package app.billing.purchase;

import com.alibaba.fastjson.JSONObject;

import app.net.callback.ResultCallback;
import app.startup.JsonResponseParser;

public class CancelOrdersCallback extends JsonResponseParser {
    public final ResultCallback callback;

    public CancelOrdersCallback(PayManager payManager, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object jsonObject) {
        JSONObject result = (JSONObject) jsonObject;
        int status = result.getIntValue("status");
        callback.onResult(status == 0, null);
    }

    @Override
    public void onError(int code, String error, Object jsonObject) {
        // The error code is only logged. The caller gets plain false, so it cannot tell a
        // transport failure from a non-zero server status.
        PayManager.LOG.debug("cancel orders error " + code + " " + error);
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
