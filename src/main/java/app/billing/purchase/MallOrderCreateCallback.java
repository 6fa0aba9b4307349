/*
 * Builds an Order from the "data" object of a successful creation reply and passes it on with a
 * numeric code. A status of 0 gives true with the order. Any other status gives false, null and
 * that status. A transport failure gives false, null and the transport code instead.
 */
package app.billing.purchase;

import com.alibaba.fastjson.JSONObject;

import app.net.callback.ResultWithCodeCallback;
import app.shop.model.Order;
import app.startup.JsonResponseParser;

/**
 * Parses the reply to a mall order creation and passes the status through, so callers can tell a
 * server status from a transport error code.
 */
public class MallOrderCreateCallback extends JsonResponseParser {
    public final ResultWithCodeCallback callback;

    public MallOrderCreateCallback(PayManager payManager, ResultWithCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object jsonObject) {
        JSONObject result = (JSONObject) jsonObject;
        PayManager.LOG.debug(result.toJSONString());
        int status = result.getIntValue("status");
        // Only status 0 counts as success. For example, status 3 takes the else branch, and the
        // caller receives false, null, 3.
        if (status == 0) {
            JSONObject data = result.getJSONObject("data");
            Order order = new Order(data);
            if (callback != null) {
                callback.onResult(true, order, status);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null, status);
            }
        }
    }

    @Override
    public void onError(int code, String error, Object jsonObject) {
        PayManager.LOG.debug("pay error " + code + " " + error);
        if (callback != null) {
            // Unlike onSuccess, the third argument here is the transport error code, not a server
            // status.
            callback.onResult(false, null, code);
        }
    }
}
