/*
 * Keeps the app's payment channels and routes orders to them. initChannels rebuilds the channel
 * list from a server config. startPay picks a channel by the order's pay method and packs the
 * order fields into the key map that the channel's pay reads. The lookup helpers scan the same
 * list by name, ignoring case. loadGoods and loadOrderDetail post JSON to the API and turn a reply
 * with status 0 into Goods or Order objects for a callback, and getInstance lazily creates one
 * shared instance.
 */
package app.billing.purchase;

import android.content.Context;
import android.content.Intent;

import app.ads.BaseAdActivity;
import app.pay.callback.PaymentCallback;
import app.shop.model.Goods;
import app.shop.model.Order;
import app.common.HttpUtil;
import app.common2.StringUtils;
import app.fileserver.Logger;
import app.main.MainApplication;
import app.net.callback.ListResultCallback;
import app.net.callback.ResultCallback;
import app.startup.ApiRequestHelper;
import app.startup.JsonResponseParser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.AliPay;
import com.garrolix.libs.android.plugins.pay.WeiXinPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 支付管理类
 */
public class PayManager {
    public static final Logger LOG;
    public static PayManager instance;

    /**
     * Filled by initChannels in Alipay, WeChat, Google order; name lookups return the first match.
     */
    public List<PayChannel> channels = new ArrayList<>();

    static {
        boolean enabled = Logger.defaultEnabled;
        Logger logger = new Logger(PayManager.class.getSimpleName());
        logger.enabled = enabled;
        LOG = logger;
        instance = null;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public static String getCurrencyMark(MainApplication app) {
        com.alibaba.fastjson.JSONObject extraConfig = app.extraConfig;
        // The built-in mark is kept when the extra config is null, lacks currency_mark, or holds a
        // blank value.
        String currencyMark = "￥";
        if (extraConfig != null && extraConfig.containsKey("currency_mark")) {
            String v = extraConfig.getString("currency_mark");
            if (!StringUtils.isBlank(v))
                currencyMark = v;
        }
        return currencyMark;
    }

    /**
     * Adds channels in a fixed order: Alipay, WeChat, Google. A channel is skipped when its flag
     * is false or its class cannot be created. WeChat also needs a non-blank app id. Each config
     * load replaces the channels of the one before.
     */
    public void initChannels(Context context, JSONObject config) {
        this.channels.clear();
        boolean canAliPay = config.getBooleanValue("can_ali_pay");
        // The Alipay app id comes from app resources, not from the server config.
        String aliPayAppId = context.getString(R.string.lib_plugins_ali_app_id);
        if (canAliPay) {
            PayChannel ali = createChannel("ALIPAY_APP");
            if (ali != null) {
                Map<String, Object> options = new HashMap<>();
                options.put("ALIPAY_APP_ID", aliPayAppId);
                ali.init(context, options);
                this.channels.add(ali);
            }
        }

        boolean canWxPay = config.getBooleanValue("can_wx_pay");
        String appId = context.getString(R.string.lib_plugins_wx_app_id);
        if (canWxPay && StringUtils.isAllNotBlank(appId)) {
            PayChannel wx = createChannel("WECHAT_APP");
            if (wx != null) {
                Map<String, Object> options = new HashMap<>();
                options.put("WEIXIN_APP_ID", appId);
                wx.init(context, options);
                this.channels.add(wx);
            }
        }

        boolean canGooglePay = config.getBooleanValue("can_google_pay");
        if (canGooglePay) {
            PayChannel google = createChannel("GOOGLE_PLAY");
            if (google != null) {
                // Google Play gets an empty options map; its init starts the billing connection
                // itself.
                google.init(context, new HashMap<>());
                this.channels.add(google);
            }
        }
    }

    /**
     * 按渠道加载商品列表
     */
    public void loadGoods(MainApplication application, Long channelId, String type, final ListResultCallback<Goods> callback) {
        // Posts deviceInfo, channelId and type to the goods endpoint; the reply is handled by the
        // parser below.
        String url = application.apiUrl + "/api/app/goods";
        ApiRequestHelper aph = new ApiRequestHelper(application, null);

        Map<String, Object> params = new HashMap<>();
        params.put("deviceInfo", aph.buildParams());
        params.put("channelId", channelId);
        params.put("type", type);

        // Status 0 turns each element of the data array into a Goods, keeping server order, so an
        // empty array gives true with an empty list. Any other status, or a transport error,
        // reports false with null.
        JsonResponseParser jsonResponseParser = new JsonResponseParser() {
            @Override
            public void onError(int code, String msg, Object error) {
                LOG.error("load goods error " + code + " " + msg);
                if (callback != null)
                    callback.onResult(false, null);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject json = (JSONObject) result;
                int status = json.getIntValue("status");
                if (status == 0) {
                    JSONArray jData = json.getJSONArray("data");
                    List<Goods> ridList = new ArrayList<>();
                    for (int i = 0; i < jData.size(); i++) {
                        ridList.add(new Goods(jData.getJSONObject(i)));
                    }
                    if (callback != null)
                        callback.onResult(true, ridList);
                } else {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            }
        };

        HttpUtil.postJson(url, aph.buildHeaders(), params, jsonResponseParser);
    }

    /**
     * 订单详情
     */
    public void loadOrderDetail(MainApplication application, Long orderId, Long accountId, final ResultCallback<Order> callback) {
        // Same request and reply pattern as loadGoods, except that the data object becomes one
        // Order.
        String url = application.apiUrl + "/api/app/order/detail";
        ApiRequestHelper aph = new ApiRequestHelper(application, null);

        Map<String, Object> params = new HashMap<>();
        params.put("deviceInfo", aph.buildParams());
        params.put("orderId", orderId);
        params.put("accountId", accountId);

        JsonResponseParser jsonResponseParser = new JsonResponseParser() {
            @Override
            public void onError(int code, String msg, Object error) {
                LOG.error("load orders error " + code + " " + msg);
                if (callback != null)
                    callback.onResult(false, null);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject json = (JSONObject) result;
                int status = json.getIntValue("status");
                if (status == 0) {
                    Order order = new Order(json.getJSONObject("data"));
                    if (callback != null)
                        callback.onResult(true, order);
                } else {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            }
        };

        HttpUtil.postJson(url, aph.buildHeaders(), params, jsonResponseParser);
    }

    /**
     * 在 Activity 中发起下单支付流程
     *
     * @param activity 宿主 Activity
     * @param order    下单结果
     * @param callback 支付回调
     */
    public void startPay(final BaseAdActivity activity, Order order, final PaymentCallback callback) {
        // The pay method picks both the channel name and which order fields are copied. A channel
        // absent from the list, or an unknown method, reports code 1 with a message and never
        // calls pay. For example, a GOOGLE_PLAY order with can_google_pay false in config reports
        // code 1.
        switch (order.payMethod) {
            case "ALIPAY_APP": {
                PayChannel channel = findChannel("ALIPAY_APP");
                if (channel == null) {
                    callback.onPayFinished("ALIPAY_APP", 1, "不支持支付宝支付");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("ALIPAY_PAYMENT_PARAMS", order.aliPayInfo);
                channel.pay(activity, params, callback);
                break;
            }
            case "WECHAT_APP": {
                PayChannel channel = findChannel("WECHAT_APP");
                if (channel == null) {
                    callback.onPayFinished("WECHAT_APP", 1, "不支持微信支付");
                    return;
                }
                // Copies the seven WeChat prepay fields from the order one to one.
                Map<String, Object> params = new HashMap<>();
                params.put("WEIXIN_MCH_ID", order.wxMchId);
                params.put("WEIXIN_PREPAY_ID", order.wxPrepayId);
                params.put("WEIXIN_APP_ID", order.wxAppId);
                params.put("WEIXIN_NONCE_STR", order.wxNoncestr);
                params.put("WEIXIN_PACKAGE_VALUE", order.wxPackage);
                params.put("WEIXIN_TIMESTAMP", order.wxTimestamp);
                params.put("WEIXIN_SIGN", order.wxSign);
                channel.pay(activity, params, callback);
                break;
            }
            case "GOOGLE_PLAY": {
                PayChannel channel = findChannel("GOOGLE_PLAY");
                if (channel == null) {
                    callback.onPayFinished("GOOGLE_PLAY", 1, "不支持谷歌支付");
                    return;
                }
                // These keys match the ones GooglePayChannel.pay reads, and ACCOUNT_ID must stay a
                // Long because pay casts it.
                Map<String, Object> params = new HashMap<>();
                params.put("GOOGLE_SKU", order.googleSku);
                params.put("GOOGLE_SKU_TYPE", order.googleSkuType);
                params.put("GOOGLE_CALL_BACK_URL", order.googleCallbackUrl);
                params.put("TRADE_NO", order.tradeNo);
                params.put("ACCOUNT_ID", order.accountId);
                channel.pay(activity, params, callback);
                break;
            }
            default:
                callback.onPayFinished(order.payMethod, 1, "不支持的支付方式");
        }
    }

    /**
     * Throwable is caught so that a payment library absent at runtime, such as one raising
     * NoClassDefFoundError, yields null and initChannels skips that channel; unknown names also
     * give null.
     */
    public static PayChannel createChannel(String name) {
        try {
            switch (name) {
                case "ALIPAY_APP":
                    return new AliPay();
                case "WECHAT_APP":
                    return new WeiXinPay();
                case "GOOGLE_PLAY":
                    return new GooglePayChannel();
                default:
                    return null;
            }
        } catch (Throwable e) {
            LOG.error("login type " + name + " not found");
            return null;
        }
    }

    /**
     * Returns the first channel whose name matches ignoring case, or null; null entries are
     * skipped.
     */
    public PayChannel findChannel(String name) {
        for (PayChannel channel : this.channels) {
            if (channel == null)
                continue;
            if (name.equalsIgnoreCase(channel.getName()))
                return channel;
        }
        return null;
    }

    /**
     * The set drops duplicate names, so the returned order follows the HashSet, not the channel
     * order.
     */
    public List<String> getChannelNames() {
        Set<String> names = new HashSet<>();
        for (PayChannel channel : this.channels) {
            if (channel != null) {
                names.add(channel.getName());
            }
        }
        return new ArrayList<>(names);
    }

    /**
     * Every channel sees each activity result; their return values are ignored, and this always
     * returns false.
     */
    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (PayChannel channel : this.channels) {
            if (channel != null) {
                channel.onActivityResult(requestCode, resultCode, data);
            }
        }
        return false;
    }

    /**
     * Same scan as findChannel, but reports only whether a match exists.
     */
    public boolean hasChannel(String name) {
        for (PayChannel channel : this.channels) {
            if (channel == null)
                continue;
            if (name.equalsIgnoreCase(channel.getName()))
                return true;
        }
        return false;
    }
}
