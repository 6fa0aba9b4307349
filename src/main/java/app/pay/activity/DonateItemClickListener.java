/*
 * Click handler for one row of the donation goods list. It keeps the activity, the row's view and
 * the Goods that row shows. On a click it asks the activity to select that row and item.
 */
package app.pay.activity;

import android.view.View;
import android.view.ViewGroup;

import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import app.shop.model.Goods;

public final class DonateItemClickListener implements View.OnClickListener {
    public final UnifyDonateActivity activity;
    public final ViewGroup container;
    public final Goods item;

    public DonateItemClickListener(UnifyDonateActivity activity, ViewGroup container, Goods item) {
        this.activity = activity;
        this.container = container;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectGoods(this.container, this.item);
    }
}
