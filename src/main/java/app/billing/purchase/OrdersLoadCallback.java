/*
 * Converts the reply to an order-list request into a list of Order objects for a
 * ListResultCallback. With status 0, each element of the "data" array becomes one Order, kept in
 * array order. Any other status, or a transport error, gives false and null.
 */
package app.billing.purchase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.net.callback.ListResultCallback;
import app.shop.model.Order;
import app.startup.JsonResponseParser;

import java.util.ArrayList;
import java.util.List;

public class OrdersLoadCallback extends JsonResponseParser {
    public final ListResultCallback callback;

    public OrdersLoadCallback(PayManager payManager, ListResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object jsonObject) {
        JSONObject result = (JSONObject) jsonObject;
        PayManager.LOG.debug(result.toJSONString());
        int status = result.getIntValue("status");
        if (status == 0) {
            List<Order> ls = new ArrayList<>();
            JSONArray array = result.getJSONArray("data");
            // success is never changed in the loop, so a status-0 reply reports true even when
            // "data" is an empty array and the list stays empty.
            boolean success = true;
            // For example, a data array of three objects yields a list of three Orders in the same
            // order.
            for (int i = 0; i < array.size(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ls.add(new Order(obj));
            }
            if (callback != null) {
                callback.onResult(success, ls);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    @Override
    public void onError(int code, String error, Object jsonObject) {
        PayManager.LOG.debug("load orders error " + code + " " + error);
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
