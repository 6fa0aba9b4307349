/*
 * Turns the JSON reply of a goods-detail request into a Goods object for an optional
 * ResultCallback. A status of 0 gives true with the Goods built from the data object. Any other
 * status, or a transport error, gives false with null.
 */
package app.billing.purchase;

import com.alibaba.fastjson.JSONObject;

import app.shop.model.Goods;
import app.net.callback.ResultCallback;
import app.startup.JsonResponseParser;

public class GoodsDetailCallback extends JsonResponseParser {
    public final ResultCallback callback;

    @Override
    public void onError(int code, String msg, Object error) {
        PayManager.LOG.error("load goods detail orders error " + code + " " + msg);
        if (callback != null)
            callback.onResult(false, null);
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        PayManager.LOG.error("load goods detail = " + json.toJSONString());
        int status = json.getIntValue("status");
        if (status == 0) {
            Goods order = new Goods(json.getJSONObject("data"));
            if (callback != null)
                callback.onResult(true, order);
        } else {
            if (callback != null)
                callback.onResult(false, null);
        }
    }

    /**
     * The PayManager argument is not stored; only the callback is kept.
     */
    public GoodsDetailCallback(PayManager payManager, ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
