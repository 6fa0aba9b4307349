package app.billing.purchase;

import com.alibaba.fastjson.JSONObject;

import app.net.callback.ResultCallback;
import app.shop.model.Order;
import app.startup.JsonResponseParser;

/**
 * Parses the reply to an order creation into an Order; status 0 is the only success value,
 * anything else or an error gives false and null.
 */
public class OrderCreateCallback extends JsonResponseParser {
    public final ResultCallback callback;

    /**
     * Only the callback is stored. When it is null, results are dropped after logging.
     */
    public OrderCreateCallback(PayManager payManager, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object jsonObject) {
        JSONObject result = (JSONObject) jsonObject;
        PayManager.LOG.debug(result.toJSONString());
        // fastjson's getIntValue returns 0 for a missing key, so a reply without "status" is
        // treated as success.
        int status = result.getIntValue("status");
        if (status == 0) {
            JSONObject data = result.getJSONObject("data");
            // Order is built from "data" even when that object is missing, so the result depends
            // on how Order handles it.
            Order order = new Order(data);
            if (callback != null) {
                callback.onResult(true, order);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    @Override
    public void onError(int code, String error, Object jsonObject) {
        PayManager.LOG.debug("pay error " + code + " " + error);
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
