/*
 * Runnable that rebinds the cart's goods; ScoreMallCartLoadCallback posts it to the UI thread
 * after it stores the loaded goods.
 */
package app.account.ui;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

/**
 * 主线程刷新购物车信息
 */
public final class CartRefreshRunnable implements Runnable {

    public final UnifyScoreMallCartActivity activity;

    public CartRefreshRunnable(UnifyScoreMallCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bindGoods();
    }
}
