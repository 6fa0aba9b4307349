package app.account.ui;

import app.net.callback.ResultCallback;
import app.shop.model.Order;

/**
 * 订单回调，结果不做处理
 */
public final class NoOpResultCallback implements ResultCallback {

    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    @Override
    public void onResult(boolean success, Object data) {
        Order order = (Order) data;
    }
}
