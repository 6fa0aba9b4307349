/*
 * Order subclass used as a row in a pinned-section list, where the type field serves as the row's
 * view type. A row is either built from a bare type number, leaving all order fields null, or
 * copied field by field from an existing Order with type 0. The copy re-applies the "" defaults
 * for status, pay-method and sign-type strings, so a row copied from a no-arg Order still has
 * non-null values there.
 */
package app.shop.model;

import app.ui.adapters.PinnedSectionAdapter;

/**
 * 订单
 */
public class OrderRow extends Order implements PinnedSectionAdapter.ViewTypeProvider {
    /**
     * Returned by getViewType; the adapter uses it to pick the row layout, and the copy
     * constructor always sets 0.
     */
    public int type = 0;

    /**
     * Only the view type is set; all inherited order fields stay null.
     */
    public OrderRow(int type) {
        this.type = type;
    }

    public OrderRow() {
    }

    /**
     * Copies an Order into a list row with type 0.
     */
    public OrderRow(Order o) {
        type = 0;
        // Assignments copy references, so Date fields such as expireTime end up shared with the
        // source Order, while boxed numbers and strings are immutable.
        id = o.id;

        orderNo = o.orderNo;
        tradeNo = o.tradeNo;
        outTradeNo = o.outTradeNo;
        title = o.title;
        content = o.content;
        comments = o.comments;
        icon = o.icon;
        // vipDays and earnScore are copied as they are, so they stay null when the source was
        // built with the no-arg constructor.
        vipDays = o.vipDays;
        fee = o.fee;
        goodsFee = o.goodsFee;
        postageFee = o.postageFee;
        refundedFee = o.refundedFee;
        costScore = o.costScore;
        earnScore = o.earnScore;

        // 商品类型 GoodsType
        goodsType = o.goodsType;
        // Repeats Order's empty-string default so rows copied from a no-arg Order still never hold
        // null here.
        if (goodsType == null) goodsType = "";
        // 订单状态 OrderStatus
        orderStatus = o.orderStatus;
        if (orderStatus == null) orderStatus = "";
        // 支付状态 PayStatus
        payStatus = o.payStatus;
        if (payStatus == null) payStatus = "";
        // 快递发货状态 DeliverStatus
        deliverStatus = o.deliverStatus;
        if (deliverStatus == null) deliverStatus = "";

        appId = o.appId;
        channelId = o.channelId;
        payMethod = o.payMethod;
        if (payMethod == null) payMethod = "";

        accountId = o.accountId;
        goodsSnapshotId = o.goodsSnapshotId;

        expireTime = o.expireTime;
        payTime = o.payTime;
        deliverTime = o.deliverTime;

        // 快递信息
        postageName = o.postageName;
        postageCode = o.postageCode;
        deliverName = o.deliverName;
        deliverCell = o.deliverCell;
        deliverAddress = o.deliverAddress;

        created = o.created;
        remark = o.remark;

        // 微信支付相关
        wxAppId = o.wxAppId;
        wxMchId = o.wxMchId;// 微信商户号
        wxServiceId = o.wxServiceId;// 微信服务ID
        wxOpenId = o.wxOpenId;// 微信openid
        wxPackage = o.wxPackage;// 微信package
        wxPrepayId = o.wxPrepayId;// 微信prepay_id
        wxNoncestr = o.wxNoncestr;// 微信随机字符
        wxTimestamp = o.wxTimestamp;// 微信时间戳
        wxSignType = o.wxSignType;
        if (wxSignType == null) wxSignType = "";
        wxSign = o.wxSign;

        aliPayInfo = o.aliPayInfo;

        googleSku = o.googleSku;
        googleSkuType = o.googleSkuType;
        if (googleSkuType == null) googleSkuType = "";
        googleCallbackUrl = o.googleCallbackUrl;

        appleSku = o.appleSku;
        appleSkuType = o.appleSkuType;
        if (appleSkuType == null) appleSkuType = "";
        appleCallbackUrl = o.appleCallbackUrl;
    }

    @Override
    public int getViewType() {
        // A row made by the no-arg constructor reports 0, the same as a copied order row.
        return type;
    }
}
