/*
 * Provides a compound view that inflates three payment rows (WeChat, Alipay, Google Play), shows
 * only those whose channel PayManager reports, and keeps one choice in payMethod. The constructor
 * picks the default in the order Alipay, WeChat, Google Play and applies it through
 * selectPayMethod, which clears every row before highlighting the match. Each row's click listener
 * is built with this layout, and getPayMethod exposes the current choice.
 */
package com.garrolix.libs.android.plugins.pay.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.purchase.PayManager;
import app.pay.ui.AlipayClickListener;
import app.pay.ui.GooglePlayClickListener;
import app.pay.ui.WechatClickListener;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;

public class PaymentsLayout extends LinearLayout {

    public ViewGroup wechatGroup = null;
    public ViewGroup aliGroup = null;
    public ViewGroup googleGroup = null;

    /**
     * Holds the string last passed to selectPayMethod, or null when no channel is available.
     */
    public String payMethod = null;

    public PaymentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the rows to the layout, which the findViewById
        // calls below depend on.
        this.inflate(this.getContext(), R.layout.lib_plugins_widgets_payments, this);

        wechatGroup = findViewById(R.id.rl_pay_wx);
        aliGroup = findViewById(R.id.rl_pay_ali);
        googleGroup = findViewById(R.id.rl_pay_google);

        // All rows start hidden; each is shown only if PayManager has its channel.
        wechatGroup.setVisibility(View.GONE);
        aliGroup.setVisibility(View.GONE);
        googleGroup.setVisibility(View.GONE);

        wechatGroup.setOnClickListener(new WechatClickListener(this));
        aliGroup.setOnClickListener(new AlipayClickListener(this));
        googleGroup.setOnClickListener(new GooglePlayClickListener(this));

        // The first available channel wins: with both Alipay and WeChat present the default is
        // ALIPAY_APP. The value is only ever null or a non-blank constant, so the null check in
        // the Google branch agrees with isBlank.
        String selectPayMethod = null;

        if (PayManager.getInstance().hasChannel("ALIPAY_APP")) {
            aliGroup.setVisibility(View.VISIBLE);
            if (StringUtils.isBlank(selectPayMethod)) {
                selectPayMethod = "ALIPAY_APP";
            }
        }

        if (PayManager.getInstance().hasChannel("WECHAT_APP")) {
            wechatGroup.setVisibility(View.VISIBLE);
            if (StringUtils.isBlank(selectPayMethod)) {
                selectPayMethod = "WECHAT_APP";
            }
        }

        if (PayManager.getInstance().hasChannel("GOOGLE_PLAY")) {
            googleGroup.setVisibility(View.VISIBLE);
            if (selectPayMethod == null) {
                selectPayMethod = "GOOGLE_PLAY";
            }
        }

        // With no channel available, null is passed, leaving every row unselected and payMethod
        // null.
        selectPayMethod(selectPayMethod);
    }

    public String getPayMethod() {
        return payMethod;
    }

    /**
     * Marks a row by colouring its name and check icon and showing the icon, or by greying both
     * and hiding the icon; the row must contain tv_name and itv_icon.
     */
    public final void setItemSelected(ViewGroup vg, boolean isSelected) {

        int vipActiveColor = getResources().getColor(R.color.lib_plugins_text_vip_selected);
        int vipDeactiveColor = getResources().getColor(R.color.lib_plugins_text_vip_deactive);

        TextView nameView = vg.findViewById(R.id.tv_name);
        IconTextView selectView = vg.findViewById(R.id.itv_icon);

        if (isSelected) {
            nameView.setTextColor(vipActiveColor);
            selectView.setTextColor(vipActiveColor);
            selectView.setVisibility(View.VISIBLE);
        } else {
            nameView.setTextColor(vipDeactiveColor);
            selectView.setTextColor(vipDeactiveColor);
            selectView.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing all three rows first keeps at most one marked. A string matching no case, such as
     * "PAYPAL", highlights nothing but is still stored in payMethod.
     */
    public final void selectPayMethod(String payMethod) {
        setItemSelected(aliGroup, false);
        setItemSelected(wechatGroup, false);
        setItemSelected(googleGroup, false);
        if (payMethod != null) {
            switch (payMethod) {
                case "ALIPAY_APP":
                    setItemSelected(aliGroup, true);
                    break;
                case "WECHAT_APP":
                    setItemSelected(wechatGroup, true);
                    break;
                case "GOOGLE_PLAY":
                    setItemSelected(googleGroup, true);
                    break;
            }
        }
        this.payMethod = payMethod;
    }
}
