package app.billing.purchase;

import android.content.Context;
import android.content.Intent;

import app.pay.callback.PaymentCallback;
import app.filebrowser.ui.BaseActivity;

import java.util.Map;

/**
 * 支付渠道抽象
 */
public interface PayChannel {

    /**
     * @return 渠道唯一标识，例如 ALIPAY_APP/WECHAT_APP/GOOGLE_PLAY
     */
    String getName();

    /**
     * 初始化 SDK 相关资源
     */
    void init(Context context, Map<String, Object> options);

    /**
     * 发起支付
     *
     * @param activity 发起支付的 Activity
     * @param payInfo  支付参数
     * @param callback 支付回调
     */
    void pay(BaseActivity activity, Map<String, Object> payInfo, PaymentCallback callback);

    /**
     * 处理三方支付返回结果
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
