/*
 * Runnable, posted to the UI thread, that gives the score mall adapter a new list and reports that
 * the whole data set changed.
 */
package app.account.ui;

import app.ui.adapters.MultiTypeRecyclerAdapter;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;

import java.util.List;

/**
 * 将积分商城商品列表更新到 Adapter
 */
public final class ScoreMallListUpdater implements Runnable {

    public final UnifyScoreMallActivity activity;
    public final List list;

    public ScoreMallListUpdater(UnifyScoreMallActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        MultiTypeRecyclerAdapter adapter = activity.goodsAdapter;
        // The list reference is assigned directly, so later changes to that list show in the
        // adapter.
        adapter.items = list;
        // notifyDataSetChanged rebinds every row, since no range of changes is known.
        adapter.notifyDataSetChanged();
    }
}
