package app.pay.callback;

import java.util.Map;

/**
 * 支付回调接口
 */
public interface PaymentCallback {

    /**
     * @param orderNo 订单编号
     */
    void onPayStarted(String orderNo, Map<String, Object> extra);

    /**
     * 支付结果回调
     *
     * @param orderNo 订单编号
     * @param errCode 错误码
     * @param errMsg  错误结果
     */
    void onPayFinished(String orderNo, int errCode, String errMsg);
}
