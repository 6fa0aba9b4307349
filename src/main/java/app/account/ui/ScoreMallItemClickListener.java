/*
 * Click handler bound to one Goods item of the score mall adapter. A tap passes the adapter's
 * activity and that item to UnifyScoreMallActivity.openGoodsCart. The listener keeps both for as
 * long as the view keeps it.
 */
package app.account.ui;

import android.view.View;

import app.shop.model.Goods;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;

    public final class ScoreMallItemClickListener implements View.OnClickListener {
        public final UnifyScoreMallActivity.GoodsAdapter holder;
        public final Goods item;

        public ScoreMallItemClickListener(final UnifyScoreMallActivity.GoodsAdapter holder, final Goods item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(final View v) {
            final UnifyScoreMallActivity.GoodsAdapter holder = this.holder;
            final Goods item = this.item;
            final UnifyScoreMallActivity act = holder.activity;
            UnifyScoreMallActivity.openGoodsCart(act, item);
        }
    }
