/*
 * Shows one goods item for redemption with points, pre-fills the delivery fields from cached
 * preferences and asks the server for the goods details. onInitContent looks up the views and
 * attaches listener objects for pay-method changes, order submission and region picking. It then
 * checks the goods id from the intent and the signed-in user, and posts a detail request whose
 * callback is a GoodsDetailCallback built around PayManager and a ScoreMallCartLoadCallback given
 * this activity. bindGoods draws whatever the goods field holds and reads exchangeMode to decide
 * whether points or price is emphasized, so goods must be set before it can show anything.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.imagecache.ImageLoader;
import app.ads.BaseAdActivity;
import app.analytics.AnalyticsManager;
import app.model2.AccountProfile;
import app.account.ui.AddressPickerClickListener;
import app.account.ui.CartExchangeCheckListener;
import app.account.ui.OrderSubmitClickListener;
import app.account.ui.ScoreMallCartLoadCallback;
import app.billing.purchase.GoodsDetailCallback;
import app.billing.purchase.PayManager;
import app.shop.model.Goods;
import app.startup.ApiRequestHelper;
import app.common.HttpUtil;
import app.common.PrefsCache;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.HashMap;

public class UnifyScoreMallCartActivity extends BaseAdActivity {
    public ImageView iconView = null;
    public TextView titleView2 = null;
    public TextView contentView = null;
    public TextView inventoryView = null;
    public TextView priceView = null;
    public TextView scoreView = null;
    public TextView tipsView = null;
    public RadioGroup payMethodGroup = null;
    public RadioButton exchangeRadio = null;

    public Button payButton = null;
    
    public PaymentsLayout paymentsLayout = null;
    public EditText nameInput = null;
    public EditText cellInput = null;
    public TextView regionView = null;
    public EditText addressInput = null;
    public EditText commentsInput = null;
    
    /**
     * Starts true to match the exchange radio button checked in onInitContent; bindGoods reads it
     * to choose which of points or price is struck through.
     */
    public boolean exchangeMode = true;
    /**
     * Stays null until assigned from outside this class; bindGoods returns without touching any
     * view while it is null.
     */
    public Goods goods = null;

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_mall_cart);
        initToolbar();
        setTitle(R.string.lib_plugins_jfdh);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView2 = (TextView) findViewById(R.id.tv_title2);
        contentView = (TextView) findViewById(R.id.tv_content);
        inventoryView = (TextView) findViewById(R.id.tv_inventory);
        priceView = (TextView) findViewById(R.id.tv_price);
        scoreView = (TextView) findViewById(R.id.tv_score);

        payMethodGroup = (RadioGroup) findViewById(R.id.rg_pay_method);
        exchangeRadio = (RadioButton) findViewById(R.id.rb_exchange);

        payButton = (Button) findViewById(R.id.btn_pay);
        tipsView = (TextView) findViewById(R.id.tv_tips);

        nameInput = (EditText) findViewById(R.id.et_name);
        cellInput = (EditText) findViewById(R.id.et_cell);
        regionView = (TextView) findViewById(R.id.tv_region);
        addressInput = (EditText) findViewById(R.id.et_address);
        commentsInput = (EditText) findViewById(R.id.et_comments);
        
        paymentsLayout = (PaymentsLayout) findViewById(R.id.pl_payments);

        payMethodGroup.setOnCheckedChangeListener(new CartExchangeCheckListener(this));
        payButton.setOnClickListener(new OrderSubmitClickListener(this));
        regionView.setOnClickListener(new AddressPickerClickListener(this));

        // The check listener is attached above, so clearing and then checking the exchange button
        // can each reach CartExchangeCheckListener when the checked state changes.
        payMethodGroup.clearCheck();
        exchangeRadio.setChecked(true);

        Intent intent = getIntent();
        // A missing "KGI" extra gives -1, and zero or negative ids are rejected as well, so the
        // screen shows an error and closes; the return is needed because finish does not stop this
        // method.
        long goodsId = intent.getLongExtra("KGI", -1L);
        if (goodsId <= 0) {
            showError(R.string.lib_plugins_czcxcw);
            finish();
            return;
        }

        // Without a signed-in user nothing is loaded; the screen shows an error and closes before
        // any cached values are read.
        AccountProfile user = app.currentUser;
        if (user == null) {
            showError(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }

        // 读取缓存的收货信息
        String deliverName = PrefsCache.getInstance(app).getString("CACHE_DELIVER_NAME", null);
        // A null or blank cached value leaves the input as the layout defines it, rather than
        // writing an empty string into it.
        if (StringUtils.isNotBlankText(deliverName)) {
            nameInput.setText(deliverName);
        }

        String deliverCell = PrefsCache.getInstance(app).getString("CACHE_DELIVER_CELL", null);
        if (StringUtils.isNotBlankText(deliverCell)) {
            cellInput.setText(deliverCell);
        }

        String deliverAddress = PrefsCache.getInstance(app).getString("CACHE_DELIVER_ADDRESS", null);
        if (StringUtils.isNotBlankText(deliverAddress)) {
            addressInput.setText(deliverAddress);
        }
        String deliverProvince = PrefsCache.getInstance(app).getString("CACHE_DELIVER_PROVINCE", null);
        String deliverCity = PrefsCache.getInstance(app).getString("CACHE_DELIVER_CITY", null);
        String deliverCounty = PrefsCache.getInstance(app).getString("CACHE_DELIVER_COUNTY", null);
        // The region is shown only when all three cached parts are non-blank, joined as
        // province/city/county, for example "A/B/C"; if any part is missing the region view keeps
        // its layout text.
        if (StringUtils.isAllNotBlank(deliverProvince, deliverCity, deliverCounty)) {
            regionView.setText(deliverProvince + "/" + deliverCity + "/" + deliverCounty);
        }

        // 加载数据
        showMessageRes(R.string.lib_common_jzz);
        PayManager payManager = PayManager.getInstance();
        ScoreMallCartLoadCallback callback = new ScoreMallCartLoadCallback(this);
        String url = app.apiUrl + "/api/app/goods/detail";
        ApiRequestHelper requestHelper = new ApiRequestHelper(app, null);
        HashMap<String, Object> params = new HashMap<>();
        // The body carries the device parameters from ApiRequestHelper and the goods id, and it is
        // sent with that helper's headers.
        params.put("deviceInfo", requestHelper.buildParams());
        params.put("id", goodsId);
        HttpUtil.postJson(url, requestHelper.buildHeaders(), params, new GoodsDetailCallback(payManager, callback));

        AnalyticsManager.getInstance().trackEvent(app,"score_mall_cart");
    }

    public final void bindGoods() {
        if (goods == null) {
            return;
        }

        if (StringUtils.isNotBlankText(goods.icon)) {
            ImageLoader.display(goods.icon, iconView);
        } else {
            iconView.setImageResource(R.mipmap.lib_plugins_icon_goods_gif);
        }

        // Stock above 10 gets one label in the hint color; 10 or less, including 0 or a negative
        // count, gets the other label in the warning color.
        if (goods.inventory > 10) {
            inventoryView.setText(getString(R.string.lib_plugins_kccz));
            inventoryView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
        } else {
            inventoryView.setText(getString(R.string.lib_plugins_kcbz));
            inventoryView.setTextColor(getResources().getColor(R.color.lib_common_warning));
        }

        String postageText = "";
        // Postage is nullable and kept in hundredths; 500 becomes 5.0 and is concatenated as
        // "5.0", while null or 0 leaves the postage text empty.
        if (goods.postageFee != null && goods.postageFee > 0) {
            postageText = getString(R.string.lib_plugins_yfdsq, (goods.postageFee / 100.0) + "");
        }

        titleView2.setText(goods.title);
        contentView.setText(goods.content);
        // Price is kept in hundredths, so 1999 is shown as 19.99 after the currency sign.
        double price = (goods.price / 100.0);
        String sign = getString(R.string.lib_plugins_hbfh);
        priceView.setText(getString(R.string.lib_plugins_jgds, sign + StringUtils.format("%.2f", price)));
        scoreView.setText(getString(R.string.lib_plugins_dsjf, goods.costScore) + " + " + postageText + " ");

        // setFlags replaces every paint flag, so passing 0 removes the strike-through a previous
        // call may have set when the mode flips; the other view gets anti-aliasing plus
        // strike-through.
        if (exchangeMode) {
            scoreView.setTextColor(getResources().getColor(R.color.lib_common_danger));
            priceView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));

            scoreView.getPaint().setFlags(0);
            priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            // In exchange mode the tip text includes the postage text and a comma; in the other
            // mode it gets an empty string.
            tipsView.setText(getString(R.string.lib_plugins_fhts, postageText + ","));
        } else {
            priceView.setTextColor(getResources().getColor(R.color.lib_common_danger));
            scoreView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));

            priceView.getPaint().setFlags(0);
            scoreView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            tipsView.setText(getString(R.string.lib_plugins_fhts, ""));
        }
    }
}
