/*
 * Donation screen that loads "DONATE" goods for the current channel, lets the user pick one to
 * fill in an amount, and submits through DonateOrderClickListener. onInitContent only sets the
 * layout and title. onResume looks up the views, attaches the listener, starts the goods load,
 * posts a delayed NightCheckRunnable and may send the user to login, so every resume repeats all
 * of these steps. selectGoods highlights the chosen row and stores the goods and its currency,
 * which later steps can read from the public fields.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ads.BaseAdActivity;
import app.login.LoginManager;
import app.billing.purchase.PayManager;
import app.shop.model.Goods;
import app.pay.activity.DonateOrderClickListener;
import app.pay.activity.DonateOrdersCallback;
import app.pay.activity.NightCheckRunnable;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

public class UnifyDonateActivity extends BaseAdActivity {
    public TextView currencyMark = null;
    public EditText moneyInput = null;
    public EditText msgInput = null;
    public ViewGroup goodsContainer = null;
    public PaymentsLayout paymentsLayout = null;
    public Button payButton = null;

    /**
     * Set from the chosen goods' icon field in selectGoods; it stays null until a goods item is
     * picked.
     */
    public String currency = null;
    /**
     * Null until selectGoods runs, so anything reading it must allow for no choice having been
     * made yet.
     */
    public Goods selectedGoods = null;

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_donate);
        initToolbar();
        setTitle(R.string.lib_plugins_zzwm);
    }

    @Override
    public void onResume() {
        super.onResume();

        goodsContainer = (ViewGroup) findViewById(R.id.rg_goods);
        currencyMark = (TextView) findViewById(R.id.tv_currency_mark);
        moneyInput = (EditText) findViewById(R.id.et_money);
        msgInput = (EditText) findViewById(R.id.et_msg);
        paymentsLayout = (PaymentsLayout) findViewById(R.id.pl_payments);

        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new DonateOrderClickListener(this));

        currencyMark.setText(PayManager.getCurrencyMark(app));

        PayManager.getInstance();
        showMessageRes(R.string.lib_common_jzz);
        // The channel id is widened to long for the request, and the results go to
        // DonateOrdersCallback holding this activity.
        PayManager.getInstance().loadGoods(app, (long) app.channelId,
                "DONATE", new DonateOrdersCallback(this));
        // Runs NightCheckRunnable about one second later on the main thread, through the pay
        // button's message queue.
        payButton.postDelayed(new NightCheckRunnable(this), 1000);

        // 如果登录后才能打赏
        if (app.isNotLoggedIn() && app.extraConfig.getBooleanValue("donate_after_login")) {
            LoginManager.getInstance().startUnifyLogin(this);
            finish();
        }
    }

    public final void selectGoods(View view, Goods goods) {
        selectedGoods = goods;

        int selectColor = getResources().getColor(R.color.lib_plugins_text_vip_selected);
        int deactiveColor = getResources().getColor(R.color.lib_plugins_text_vip_deactive);

        // Rows are matched to the tapped view by identity; children that are not ViewGroups, or
        // that lack the icon or info view, are skipped and keep their colors.
        for (int i = 0; i < goodsContainer.getChildCount(); i++) {
            View childView = goodsContainer.getChildAt(i);

            if (childView instanceof ViewGroup) {
                IconTextView itv_icon = childView.findViewById(R.id.itv_icon);
                TextView tv_info = childView.findViewById(R.id.tv_info);

                if (itv_icon == null || tv_info == null) {
                    continue;
                }

                if (childView == view) {
                    itv_icon.setTextColor(selectColor);
                    tv_info.setTextColor(selectColor);
                } else {
                    itv_icon.setTextColor(Color.WHITE);
                    tv_info.setTextColor(deactiveColor);
                }
            }
        }

        currency = goods.icon;
        int price = goods.price;
        int discount = goods.discount;
        // Price is in hundredths and discount is a percentage, and integer division truncates:
        // price 999 with discount 85 gives 84915 / 100 = 849, shown as "8.49".
        Integer discountPrice = (price * discount) / 100;

        moneyInput.setText(StringUtils.format("%.2f", discountPrice * 1.0f / 100));
        // The goods title goes in as a hint, not as text, so the message field still counts as
        // empty until the user types.
        msgInput.setHint(goods.title);

    }
}
