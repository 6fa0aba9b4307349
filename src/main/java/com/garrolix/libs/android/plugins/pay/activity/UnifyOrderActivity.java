/*
 * Lists the signed-in user's recent orders in a pinned-section list with pull-to-refresh and an
 * empty-state view. onInitContent builds the list, a footer container and an adapter with two view
 * types, then starts the first load. Type 0 rows are bound by bindOrderItem; type 1 rows use an ad
 * layout but are not bound here. loadRecentOrders posts the request with an OrdersLoadCallback
 * wrapping an OrderListCallback for this activity, and the refresh listener is also given the
 * activity. onResume schedules two delayed tasks on the footer view.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapters.PinnedSectionAdapter;
import ui.holder.ViewHolder;
import app.imagecache.ImageLoader;
import app.ads.BaseAdActivity;
import app.model2.AccountProfile;
import app.billing.purchase.OrdersLoadCallback;
import app.billing.purchase.PayManager;
import app.shop.model.OrderRow;
import app.pay.activity.OrderLocationClickListener;
import app.pay.activity.PostageCodeCopyListener;
import app.pay.activity.OrderFooterAdTask;
import app.pay.activity.OrderListCallback;
import app.pay.activity.OrderRefreshListener;
import app.pay.activity.OrderTimerStartTask;
import app.startup.ApiRequestHelper;
import app.common.HttpUtil;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.HashMap;

public class UnifyOrderActivity extends BaseAdActivity {
    public PinnedSectionListView listView = null;
    public PinnedSectionAdapter<OrderRow> orderAdapter = null;
    public View emptyView = null;
    public LinearLayout footerView = null;
    public SwipeRefreshLayout refreshLayout = null;

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_order);
        initToolbar();
        setTitle(R.string.lib_plugins_gmjl);

        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.lv_order);
        emptyView = findViewById(R.id.tv_empty);

        // The footer is built in code and needs AbsListView.LayoutParams because it is a list
        // child; it is added before setAdapter, which older platform versions require for footers.
        footerView = new LinearLayout(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setOrientation(LinearLayout.VERTICAL);
        listView.addFooterView(footerView);

        orderAdapter = new PinnedSectionAdapter<OrderRow>(this) {
            @Override
            public void bindItem(ViewHolder holder, PinnedSectionAdapter.ViewTypeProvider model, int position, int viewType) {
                // Every model is cast to OrderRow, but only view type 0 is bound; other types keep
                // whatever their layout shows.
                OrderRow order = (OrderRow) model;
                switch (viewType) {
                    case 0: {
                        bindOrderItem(holder, order);
                        break;
                    }
                }
            }
        };
        orderAdapter.putViewType(0, R.layout.lib_plugins_activity_unify_order_item, false);
        orderAdapter.putViewType(1, R.layout.lib_plugins_list_ad_item, false);

        listView.setAdapter(orderAdapter);
        listView.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
        // The spinner is turned on right away because loadRecentOrders is called straight after.
        refreshLayout.setRefreshing(true);

        loadRecentOrders();
    }

    public final void bindOrderItem(ViewHolder holder, OrderRow order) {
        TextView goodsInfoView = (TextView) holder.findView(R.id.tv_goods_info);

        TextView commentsInfoView = (TextView) holder.findView(R.id.tv_comments_info);
        TextView deliverInfoView = (TextView) holder.findView(R.id.tv_deliver_info);

        View postageInfoView = holder.findView(R.id.ll_post_info);
        View copyButton = holder.findView(R.id.btn_copy_post_code);
        View locationButton = holder.findView(R.id.btn_view_location);

        // Without an icon the bitmap is cleared, so a recycled row never keeps the previous
        // order's image.
        if (StringUtils.isAllNotBlank(order.icon)) {
            ImageView iconView = (ImageView) holder.findView(R.id.iv_icon);
            ImageLoader.display(order.icon, iconView);
        } else {
            ImageView iconView = (ImageView) holder.findView(R.id.iv_icon);
            iconView.setImageBitmap(null);
        }

        String title = order.title;
        holder.setText(R.id.tv_title, title);

        // The fee is in hundredths: 1234 becomes "12.34" after the currency label.
        float fee = order.fee / 100.0f;
        String feeText = getString(R.string.lib_plugins_rmb) + StringUtils.format("%.2f", fee);
        holder.setText(R.id.tv_fee, feeText);

        // 订单内商品信息
        Context context = app;
        String sign = context.getString(R.string.lib_plugins_hbfh);
        String basePrice = "";
        // Each present part is followed by two spaces and the creation time is appended last. For
        // example goodsFee 0, costScore 50, postageFee 800 and no date give the points text, "  ",
        // the postage text with "8.0", then "  ". If no part is present the line stays blank and
        // the view is hidden.
        if (order.goodsFee > 0) {
            basePrice = basePrice + context.getString(R.string.lib_plugins_jgds, sign + StringUtils.format("%.2f", order.goodsFee / 100.0)) + "  ";
        }
        if (order.costScore > 0) {
            basePrice = basePrice + context.getString(R.string.lib_plugins_dsjf, order.costScore) + "  ";
        }
        if (order.postageFee != null && order.postageFee > 0) {
            basePrice = basePrice + context.getString(R.string.lib_plugins_yfdsq, (order.postageFee / 100.0) + "") + "  ";
        }
        if (order.created != null) {
            basePrice = basePrice + StringUtils.formatDate(order.created, "yyyy-MM-dd HH:mm");
        }
        if (StringUtils.isNotBlankText(basePrice)) {
            goodsInfoView.setVisibility(View.VISIBLE);
            goodsInfoView.setText(basePrice);
        } else {
            goodsInfoView.setVisibility(View.GONE);
        }

        // 备注信息
        if (StringUtils.isNotBlankText(order.comments)) {
            commentsInfoView.setText(getString(R.string.lib_plugins_bz) + ": " + order.comments);
            commentsInfoView.setVisibility(View.VISIBLE);
        } else {
            commentsInfoView.setVisibility(View.GONE);
        }

        // 收货信息
        String deliverInfo = "";
        // Name and phone each end with "/" and the address does not, so an order with only a name
        // and a phone shows "Name/Phone/".
        if (StringUtils.isNotBlankText(order.deliverName)) {
            deliverInfo = deliverInfo + order.deliverName + "/";
        }
        if (StringUtils.isNotBlankText(order.deliverCell)) {
            deliverInfo = deliverInfo + order.deliverCell + "/";
        }
        if (StringUtils.isNotBlankText(order.deliverAddress)) {
            deliverInfo = deliverInfo + order.deliverAddress;
        }
        if (StringUtils.isNotBlankText(deliverInfo)) {
            deliverInfoView.setVisibility(View.VISIBLE);
            deliverInfoView.setText(deliverInfo);
        } else {
            deliverInfoView.setVisibility(View.GONE);
        }

        // The postage row, copy button and tracking button are handled only when postage info is
        // present; otherwise the whole row is hidden and the buttons keep any earlier listener.
        if (StringUtils.isNotBlankText(order.getPostageInfo())) {
            postageInfoView.setVisibility(View.VISIBLE);

            String postageInfo = order.getPostageInfo();
            holder.setText(R.id.tv_postage_info, postageInfo);

            copyButton.setOnClickListener(new PostageCodeCopyListener(this, order));

            // The tracking button shows unless the "wx_kd100_disabled" config flag is true; its
            // URL is the fixed prefix followed by the order's postage code as it stands.
            if (!app.extraConfig.getBooleanValue("wx_kd100_disabled")) {
                String location = "https://m.kuaidi100.com/result.jsp?nu=" + order.postageCode;
                locationButton.setVisibility(View.VISIBLE);
                locationButton.setOnClickListener(new OrderLocationClickListener(this, location));
            } else {
                locationButton.setVisibility(View.GONE);
            }
        } else {
            postageInfoView.setVisibility(View.GONE);
        }

        // Without a create time tv_date is cleared, so a recycled row never keeps the previous
        // order's date.
        if (order.created != null) {
            holder.setText(R.id.tv_date, StringUtils.formatDate(order.created, "yyyy-MM-dd HH:mm"));
        } else {
            holder.setText(R.id.tv_date, "");
        }

        TextView tv_status = (TextView) holder.findView(R.id.tv_status);
        // The color is reset before the status switch so that only PAYED rows show the success
        // color, and a recycled row does not keep it.
        tv_status.setTextColor(getResources().getColor(R.color.lib_plugins_text_vip_deactive));

        // A missing or unlisted channel clears the payment icon.
        switch (order.payMethod == null ? "" : order.payMethod) {
            case "GOOGLE_PLAY": {
                holder.setImageResource(R.id.iv_payment, R.mipmap.lib_plugins_icon_google);
                break;
            }
            case "ALIPAY_APP": {
                holder.setImageResource(R.id.iv_payment, R.mipmap.lib_plugins_icon_alipay);
                break;
            }
            case "WECHAT_APP":
            case "WX_MINI_APP":
            case "WX_OFFICIAL_ACCOUNT": {
                holder.setImageResource(R.id.iv_payment, R.mipmap.lib_plugins_icon_weixin);
                break;
            }
            default:
                holder.setImageResource(R.id.iv_payment, 0);
        }

        // Unknown statuses clear the text.
        switch (order.payStatus) {
            case "NOT_PAY":
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_wzf);
                break;
            case "WAITING_PAY":
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_dzf);
                break;
            case "PAYED":
                tv_status.setTextColor(getResources().getColor(R.color.lib_plugins_success));
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_yzf);
                break;
            case "PAY_FAILED":
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_zfcw);
                break;
            case "CLOSED":
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_ygb);
                break;
            case "REFUNDING":
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_tkz);
                break;
            case "REFUNDED_ALL":
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_qetk);
                break;
            case "REVOKED":
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_ycx);
                break;
            case "REFUNDED":
                holder.setTextResource(R.id.tv_status, R.string.lib_plugins_bftk);
                break;
            default:
                holder.setText(R.id.tv_status, "");
                break;
        }
    }

    public final void loadRecentOrders() {
        final AccountProfile user = app.currentUser;
        // Without a signed-in user nothing is requested; the screen shows an error and closes.
        if (user == null) {
            showError(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }
        // Integer division keeps the leading digits of the channel id: 123456 gives an appId of
        // 123.
        Integer appId = app.channelId / 1000;

        PayManager payManager = PayManager.getInstance();
        Long accountId = user.id;
        OrderListCallback callback = new OrderListCallback(this);
        String url = app.apiUrl + "/api/app/order/recent";
        ApiRequestHelper requestHelper = new ApiRequestHelper(app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestHelper.buildParams());
        params.put("appId", appId);
        params.put("accountId", accountId);
        // The request body carries the device parameters, the derived appId and the account id,
        // sent with the helper's headers.
        HttpUtil.postJson(url, requestHelper.buildHeaders(), params, new OrdersLoadCallback(payManager, callback));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both tasks go on the footer's message queue, so they run on the main thread 2 and 30
        // seconds later, and each resume posts another pair.
        footerView.postDelayed(new OrderFooterAdTask(this), 2000);
        footerView.postDelayed(new OrderTimerStartTask(this), 30000);
    }
}
