package app.billing.purchase;

import com.alibaba.fastjson.JSONObject;

import app.net.callback.ResultCallback;
import app.shop.model.Order;
import app.startup.JsonResponseParser;

/**
 * Parses a pay-check response; status 0 gives an Order, anything else or an error gives false and
 * null.
 */
public class PayCheckCallback extends JsonResponseParser {
    public final ResultCallback callback;

    public PayCheckCallback(PayManager payManager, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object jsonObject) {
        JSONObject result = (JSONObject) jsonObject;
        PayManager.LOG.debug(result.toJSONString());
        int status = result.getIntValue("status");
        if (status == 0) {
            JSONObject data = result.getJSONObject("data");
            // A missing "data" reaches Order's constructor as is.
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
