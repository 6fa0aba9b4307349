/*
 * Runnable that replaces the score list adapter's items with a prepared list and tells the adapter
 * its data changed. ScoreListResultCallback posts it with runOnUiThread because adapter data and
 * its change notification belong on the main thread.
 */
package app.account.ui;

import app.ui.adapters.PinnedSectionAdapter;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;

import java.util.List;

    public final class ScoreListAdapterUpdateTask implements Runnable {
        public final UnifyScoreListActivity activity;
        public final List<?> items;

        public ScoreListAdapterUpdateTask(final UnifyScoreListActivity activity, final List<?> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public void run() {
            final UnifyScoreListActivity act = this.activity;
            final PinnedSectionAdapter adapter = act.scoreAdapter;
            adapter.items = this.items;
            adapter.notifyDataSetChanged();
        }
    }
