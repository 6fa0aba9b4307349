/*
 * Click listener bound to one goods entry of the VIP list: a tap passes its captured container and
 * goods item to UnifyPayVipActivity.selectGoods.
 */
package app.pay.activity;

import android.view.View;
import android.view.ViewGroup;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import app.shop.model.Goods;

/**
 * Selects the given goods and its view within the VIP goods list.
 */
public final class VipItemClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener instance serves exactly one item view.
     */
    public final UnifyPayVipActivity activity;
    public final ViewGroup container;
    public final Goods item;

    public VipItemClickListener(UnifyPayVipActivity activity, ViewGroup container, Goods item) {
        this.activity = activity;
        this.container = container;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectGoods(this.container, this.item);
    }
}
