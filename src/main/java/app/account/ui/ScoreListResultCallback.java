/*
 * Receives one page of score records, appends it to the activity's running list, and rebuilds the
 * whole display list from every record loaded so far. The rebuilt list goes to
 * ScoreListAdapterUpdateTask on the UI thread. A failed load instead shows an error and finishes
 * the screen.
 */
package app.account.ui;

import app.model2.PagedList;
import app.model2.ScoreRecord;
import app.net.callback.ResultCallback;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;

import java.util.ArrayList;
import java.util.List;

    public final class ScoreListResultCallback implements ResultCallback {
        public final UnifyScoreListActivity activity;

        public ScoreListResultCallback(final UnifyScoreListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(final boolean success, final Object o) {
            final UnifyScoreListActivity act = this.activity;
            final PagedList result = (PagedList) o;

            act.dismissDialog();
            if (!success) {
                act.showError(R.string.lib_plugins_jzsjsb);
                act.finish();
                return;
            }

            final List<ScoreRecord> _list = new ArrayList<>();

            // page counts the pages loaded so far. pageSize is set to result.total and compared
            // with page below.
            act.page = act.page + 1;
            act.pageSize = result.total;
            act.scores.addAll(result.items);

            // 每 6 条记录后插入一个类型 1 的条目
            for (int i = 0; i < act.scores.size(); i++) {
                _list.add((ScoreRecord) act.scores.get(i));
                // Example: 14 records give six records, a type 1 entry, six more records, another
                // type 1 entry, then the last two.
                if ((i + 1) % 6 == 0) {
                    _list.add(new ScoreRecord(1));
                }
            }

            // With fewer than six records the loop adds no type 1 entry, so one is added at the
            // end, even when the list is empty.
            if (act.scores.size() < 6) {
                _list.add(new ScoreRecord(1));
            }

            if (act.page < act.pageSize) {
                _list.add(new ScoreRecord(2));
            }

            final ScoreListAdapterUpdateTask updateTask = new ScoreListAdapterUpdateTask(act, _list);
            if (!act.destroyed) {
                act.runOnUiThread(updateTask);
            }
        }
    }
