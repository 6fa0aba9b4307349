/*
 * Builds the VIP purchase screen. onInitContent inflates the layout, sets the toolbar title and
 * wires the views through initViews, and every onResume asks PayManager for the channel's "VIP"
 * goods and LoginManager for the account, passing this activity to both callbacks. updateVipInfo
 * renders the current user, the VIP expiry text and the active or inactive colouring. selectGoods
 * highlights the chosen goods row, shows the discounted and original price and keeps the choice in
 * selectedGoods, next to the pay method held by the PaymentsLayout.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.imagecache.ImageLoader;
import app.fileserver.Logger;
import app.ads.BaseAdActivity;
import app.login.LoginManager;
import app.model2.AccountProfile;
import app.billing.purchase.PayManager;
import app.pay.activity.ContactQqClickListener;
import app.pay.activity.PayFailEmailListener;
import app.pay.activity.VipInfoCallback;
import app.pay.activity.VipItemsCallback;
import app.pay.activity.VipOrderClickListener;
import app.pay.activity.WxKefuClickListener;
import app.shop.model.Goods;
import app.shop.model.Order;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import com.garrolix.libs.android.common.widgets.RoundImageView;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.Date;
import java.util.Random;

/**
 * 统一VIP支付
 */
public class UnifyPayVipActivity extends BaseAdActivity {

    /**
     * Used only in initViews to pick the tips text; nextInt(3) yields 0, 1 or 2, so the first tip
     * shows in about one visit out of three.
     */
    public Random random = new Random();
    public RoundImageView avatarView = null;
    public TextView nameView = null;
    public TextView idView = null;
    public ImageView vipIconView = null;
    public TextView vipInfoView = null;
    public TextView moneyView = null;
    public TextView originMoneyView = null;
    public TextView wechatView = null;
    public TextView qqView = null;
    public TextView emailView = null;
    public TextView tipsView = null;
    public ViewGroup goodsGroup = null;
    public PaymentsLayout paymentsLayout = null;
    public Button payButton = null;

    /**
     * Stays null until selectGoods runs for a goods row.
     */
    public Goods selectedGoods = null;
    public Order currentOrder = null;

    static {
        // the logger takes over the global switch
        boolean enabled = Logger.defaultEnabled;
        new Logger(UnifyPayVipActivity.class.getSimpleName()).enabled = enabled;
    }

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.lib_plugins_activity_unify_pay_vip);

        initToolbar();
        setTitle(R.string.lib_plugins_vipqyzx);

        initViews();
    }

    @Override
    public void onResume() {
        // Both loads run on each resume, not only on creation, so prices and account state are
        // fetched again whenever the screen returns to the foreground.
        super.onResume();

        // 加载服务器定价
        PayManager.getInstance().loadGoods(app, (long) app.channelId, "VIP", new VipItemsCallback(this));

        // 加载个人账号信息
        LoginManager.getInstance().loadAccountInfo(app, new VipInfoCallback(this));
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout;
     * updateVipInfo at the end also relies on the fields assigned here.
     */
    public final void initViews() {
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        idView = findViewById(R.id.tv_id);
        vipIconView = findViewById(R.id.iv_icon_vip);
        vipInfoView = findViewById(R.id.tv_vip_info);
        goodsGroup = findViewById(R.id.rg_goods);
        moneyView = findViewById(R.id.tv_money);
        originMoneyView = findViewById(R.id.tv_origin_money);
        paymentsLayout = findViewById(R.id.pl_payments);
        payButton = findViewById(R.id.btn_pay);
        wechatView = findViewById(R.id.tv_wechat);
        qqView = findViewById(R.id.tv_qq);
        emailView = findViewById(R.id.tv_email);
        tipsView = findViewById(R.id.tv_tips);

        if (random.nextInt(3) == 0)
            tipsView.setText(R.string.lib_plugins_ndsjhzq);
        else
            tipsView.setText(R.string.lib_plugins_myfnmztrxq);


        //相关入口处理
        wechatView.setVisibility(View.GONE);
        // Both contact entries start hidden; the QQ entry is shown for every non-free channel, the
        // WeChat entry only under the extra condition below.
        qqView.setVisibility(View.GONE);

        if (!app.isFreeChannel()) {
            String corp_id = app.extraConfig.getString("wx_corp_id");
            String kefu_url = app.extraConfig.getString("wx_corp_kefu_url");
            // WeChat support is offered only when both config values are non-blank; otherwise the
            // view stays GONE and gets no listener.
            if (StringUtils.isAllNotBlank(corp_id, kefu_url)) {
                wechatView.setVisibility(View.VISIBLE);
                wechatView.setOnClickListener(new WxKefuClickListener(this));
            }

            qqView.setOnClickListener(new ContactQqClickListener(this));
            qqView.setVisibility(View.VISIBLE);
        }
        // The email entry is never hidden, so it gets its listener on free channels too.
        emailView.setOnClickListener(new PayFailEmailListener(this));

        // Called here so the screen shows whatever app.currentUser holds before the account reload
        // finishes.
        updateVipInfo();

        qqView.setText(getString(R.string.lib_plugins_qqzxkf, getString(R.string.lib_plugins_qq)));
        emailView.setText(getString(R.string.lib_plugins_emailyx, getString(R.string.lib_plugins_email)));
        // Paint.setFlags replaces the whole flag set, so each view keeps only the underline flag.
        wechatView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        emailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // ANTI_ALIAS_FLAG is ORed in because setFlags would otherwise drop it along with the other
        // flags.
        originMoneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        payButton.setOnClickListener(new VipOrderClickListener(this));

        PayManager.getInstance();
    }

    /**
     * Shows the signed-in user and the VIP state; called again after each account reload.
     */
    public final void updateVipInfo() {
        // 用户信息
        Date vipExpireDate = null;
        boolean vip;
        // With no signed-in user, placeholders are shown, vip is false and no expiry date is used.
        AccountProfile lu = app.currentUser;
        if (lu == null) {
            nameView.setText("----");
            idView.setText(getString(R.string.lib_plugins_zhid, "----"));
            payButton.setText(R.string.lib_plugins_dlzh);
            vip = false;
        } else {
            // The avatar is loaded only when non-blank; otherwise avatarView keeps its current
            // image. The same dimension is used for width and height.
            if (StringUtils.isAllNotBlank(lu.avatar)) {
                final int gravatarSize = getResources().getDimensionPixelSize(R.dimen.lib_plugins_avatar_icon_margin);
                ImageLoader.loadImage(lu.avatar, avatarView, new ImageLoader.ImageSize(gravatarSize, gravatarSize), true, null);
            }
            nameView.setText(lu.name);
            idView.setText(getString(R.string.lib_plugins_zhid, lu.id.toString()));
            payButton.setText(R.string.lib_plugins_ljzf);
            vipExpireDate = lu.vipExpireDate;
            vip = lu.vip;
        }
        // Default text for a signed-out user or an account whose vipExpireDate is null.
        String vipTimeTips = "<" + getString(R.string.lib_plugins_swhd) + ">";

        if (vipExpireDate != null) {
            long vipExpireDateTime = vipExpireDate.getTime();
            long timeMillis = System.currentTimeMillis();
            // The check is strict: an expiry at 1000 ms with the clock at 2000 ms takes the
            // expired branch, while an expiry equal to the current time counts as still valid.
            if (vipExpireDateTime < timeMillis) {//过期
                StringBuilder builder = new StringBuilder();
                builder.append("<").append(StringUtils.formatDate(vipExpireDate, "yyyy-MM-dd"));
                vipTimeTips = builder.append(getString(R.string.lib_plugins_ygq)).append(">").toString();

            } else {//未过期
                vipTimeTips = "<" + getString(R.string.lib_plugins_vipgqsj, StringUtils.formatDate(vipExpireDate, "yyyy-MM-dd")) + ">";
            }
        }

        TextPaint paint = vipInfoView.getPaint();
        // Styling follows the account's vip flag alone, so an account with vip true and a past
        // expiry date still gets the active colour.
        if (vip) {
            paint.setFlags(0);
        } else {
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            vipInfoView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // One colour is used for both the text and the icon tint so they always match.
        int vipColor = getResources().getColor(vip ? R.color.lib_plugins_text_vip_active : R.color.lib_plugins_text_vip_deactive);
        vipInfoView.setTextColor(vipColor);
        vipInfoView.setText(getString(R.string.lib_plugins_zxhy, vipTimeTips));
        vipIconView.setColorFilter(vipColor);
    }

    /**
     * v is the tapped row; rows are matched by identity, and children that are not ViewGroups or
     * lack itv_icon or tv_info are left untouched.
     */
    public final void selectGoods(View v, Goods goods) {
        int vipActiveColor = getResources().getColor(R.color.lib_plugins_text_vip_selected);
        int vipDeactiveColor = getResources().getColor(R.color.lib_plugins_text_vip_deactive);
        for (int i = 0; i < goodsGroup.getChildCount(); i++) {
            View childView = goodsGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                IconTextView iconView = childView.findViewById(R.id.itv_icon);
                TextView infoView = childView.findViewById(R.id.tv_info);
                if (iconView != null && infoView != null) {
                    if (childView == v) {
                        iconView.setTextColor(vipActiveColor);
                        infoView.setTextColor(vipActiveColor);
                    } else {
                        iconView.setTextColor(Color.WHITE);
                        infoView.setTextColor(vipDeactiveColor);
                    }
                }
            }
        }

        Integer price = goods.price;
        Integer discount = goods.discount;
        // price is in hundredths and discount a percentage, using integer division: price 1999
        // with discount 85 gives 169915 / 100 = 1699, shown as 16.99 against an original 19.99. A
        // null price or discount throws on unboxing.
        Integer roundMoney = price * discount / 100;
        String currencyMark = PayManager.getCurrencyMark(app);
        moneyView.setText(StringUtils.format(currencyMark + "%.2f", roundMoney * 1.0F / 100));
        originMoneyView.setText(StringUtils.format(currencyMark + "%.2f", price * 1.0F / 100));
        // Only a discount of exactly 100 hides the struck-through original price.
        if (goods.discount.equals(100)) {
            originMoneyView.setVisibility(View.GONE);
        } else {
            originMoneyView.setVisibility(View.VISIBLE);
        }
        selectedGoods = goods;
    }
}
