/*
 * Radio-group listener that sets the cart's exchange mode from the checked button and then rebinds
 * the goods.
 */
package app.account.ui;

import android.widget.RadioGroup;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

/**
 * 兑换方式切换
 */
public final class CartExchangeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final UnifyScoreMallCartActivity activity;

    public CartExchangeCheckListener(UnifyScoreMallCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only rb_exchange turns exchangeMode on; any other id, including -1 when the group is
        // cleared, turns it off.
        activity.exchangeMode = (checkedId == R.id.rb_exchange);
        // bindGoods runs after the flag changes, so the view matches the new mode.
        activity.bindGoods();
    }
}
