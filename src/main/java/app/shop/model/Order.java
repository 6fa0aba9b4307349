/*
 * Order record built from a server JSON object, holding amounts, status codes, delivery details
 * and the per-channel payment parameters for WeChat, Alipay, Google and Apple. The JSON
 * constructor turns a missing status, pay-method or sign-type string into "" so callers can
 * compare them without null checks. The no-arg constructor skips that and leaves all fields null.
 * getPostageInfo joins the courier name and code into one display string.
 */
package app.shop.model;


import app.common2.StringUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

/**
 * 订单
 */
public class Order {
    public Long id;

    public String orderNo;
    public String tradeNo;
    public String outTradeNo;
    public String title;
    public String content;
    public String comments;
    public String icon;

    public Integer vipDays;
    public Integer earnScore;

    public Integer fee;
    public Integer goodsFee;
    public Integer postageFee;
    public Integer refundedFee;
    public Integer costScore;

    // 商品类型 GoodsType
    public String goodsType;
    // 订单状态 OrderStatus
    public String orderStatus;
    // 支付状态 PayStatus
    public String payStatus;
    // 快递发货状态 DeliverStatus
    public String deliverStatus;

    public Integer appId;
    public Integer channelId;
    public String payMethod;

    public Long accountId;
    public Long goodsSnapshotId;

    public Date expireTime;
    public Date payTime;
    public Date deliverTime;

    // 快递信息
    public String postageName;
    public String postageCode;
    public String deliverName;
    public String deliverCell;
    public String deliverAddress;

    public Date created;
    public String remark;

    // 微信支付相关
    public String wxAppId;// 微信应用ID
    public String wxMchId;// 微信商户号
    public String wxServiceId;// 微信服务ID
    public String wxOpenId;// 微信openid
    public String wxPackage;// 微信package
    public String wxPrepayId;// 微信prepay_id
    public String wxNoncestr;// 微信随机字符
    public String wxTimestamp;// 微信时间戳
    public String wxSignType;// 签名类型
    public String wxSign;// 微信签名

    public String aliPayInfo;// 支付宝参数

    public String googleSku;// google购买sku
    public String googleSkuType;// google购买sku类型
    public String googleCallbackUrl;// google通知地址

    public String appleSku;// 购买sku
    public String appleSkuType;// 购买sku类型
    public String appleCallbackUrl;// 通知地址

    public Order(JSONObject root) {
        id = root.getLong("id");

        orderNo = root.getString("orderNo");
        tradeNo = root.getString("tradeNo");
        outTradeNo = root.getString("outTradeNo");
        title = root.getString("title");
        content = root.getString("content");
        comments = root.getString("comments");
        icon = root.getString("icon");
        // getIntValue gives 0 for a missing key, so vipDays and earnScore are never null here,
        // unlike the fee fields below.
        vipDays = root.getIntValue("vipDays");
        earnScore = root.getIntValue("earnScore");

        // Amounts use getInteger and stay null when the key is absent, so a missing fee is
        // distinguishable from a zero fee.
        fee = root.getInteger("fee");
        goodsFee = root.getInteger("goodsFee");
        postageFee = root.getInteger("postageFee");
        refundedFee = root.getInteger("refundedFee");
        costScore = root.getInteger("costScore");

        goodsType = root.getString("goodsType");
        // Replaces a missing value with "" so later string comparisons never see null; the same
        // pattern repeats for the other status strings.
        if (goodsType == null) goodsType = "";
        orderStatus = root.getString("orderStatus");
        if (orderStatus == null) orderStatus = "";
        payStatus = root.getString("payStatus");
        if (payStatus == null) payStatus = "";
        deliverStatus = root.getString("deliverStatus");
        if (deliverStatus == null) deliverStatus = "";

        appId = root.getInteger("appId");
        channelId = root.getInteger("channelId");
        payMethod = root.getString("payMethod");
        if (payMethod == null) payMethod = "";

        accountId = root.getLong("accountId");
        goodsSnapshotId = root.getLong("goodsSnapshotId");

        // getDate converts the JSON value into a Date and gives null when the key is absent.
        expireTime = root.getDate("expireTime");
        payTime = root.getDate("payTime");
        deliverTime = root.getDate("deliverTime");

        postageName = root.getString("postageName");
        postageCode = root.getString("postageCode");
        deliverName = root.getString("deliverName");
        deliverCell = root.getString("deliverCell");
        deliverAddress = root.getString("deliverAddress");

        created = root.getDate("created");
        remark = root.getString("remark");

        wxAppId = root.getString("wxAppId");
        wxMchId = root.getString("wxMchId");
        wxServiceId = root.getString("wxServiceId");
        wxOpenId = root.getString("wxOpenId");
        wxPackage = root.getString("wxPackage");
        wxPrepayId = root.getString("wxPrepayId");
        wxNoncestr = root.getString("wxNoncestr");
        wxTimestamp = root.getString("wxTimestamp");
        wxSignType = root.getString("wxSignType");
        // Only the sign type among the WeChat fields gets an empty default; the other WeChat
        // values may still be null.
        if (wxSignType == null) wxSignType = "";
        wxSign = root.getString("wxSign");

        aliPayInfo = root.getString("aliPayInfo");

        googleSku = root.getString("googleSku");
        googleSkuType = root.getString("googleSkuType");
        // Sku types get "" defaults while the sku and callback URL themselves may stay null.
        if (googleSkuType == null) googleSkuType = "";
        googleCallbackUrl = root.getString("googleCallbackUrl");

        appleSku = root.getString("appleSku");
        appleSkuType = root.getString("appleSkuType");
        if (appleSkuType == null) appleSkuType = "";
        appleCallbackUrl = root.getString("appleCallbackUrl");
    }

    /**
     * Leaves every field null, including the status strings that the JSON constructor would
     * default to "".
     */
    public Order() {

    }

    /**
     * Builds the display text from whichever parts pass isNotBlankText, each followed by two
     * spaces. For example, name "SF" and code "123" give "SF  123  ", a blank name with code "123"
     * gives "123  ", and both blank give "".
     */
    public String getPostageInfo() {
        String postageInfo = "";
        if (StringUtils.isNotBlankText(postageName)) {
            postageInfo = postageName + "  ";
        }
        if (StringUtils.isNotBlankText(postageCode)) {
            postageInfo = postageInfo + postageCode + "  ";
        }
        return postageInfo;
    }
}
