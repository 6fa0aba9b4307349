/*
 * Click listener bound to one goods row; a tap opens that item's cart through
 * UnifyScoreMallActivity.openGoodsCart.
 */
package app.account.ui;

import android.view.View;

import app.shop.model.Goods;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity.GoodsAdapter;

/**
 * 积分商城商品点击
 */
public final class ScoreMallClickListener implements View.OnClickListener {
    public final GoodsAdapter owner;
    public final Goods item;
    public ScoreMallClickListener(GoodsAdapter owner, Goods item) {
        this.owner = owner;
        this.item = item;
    }
    @Override public void onClick(View v) {
        // The activity is read from the adapter at click time, so the listener holds only the
        // adapter and the item.
        UnifyScoreMallActivity.openGoodsCart(owner.activity, item);
    }
}
