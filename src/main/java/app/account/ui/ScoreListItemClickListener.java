/*
 * Click handler for the score list that uses the clicked position directly as an index into the
 * adapter's items. Only a record of view type 2 triggers another loadScores call;
 * ScoreListResultCallback appends that row while more pages remain. Clicks on all other rows are
 * ignored.
 */
package app.account.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model2.ScoreRecord;
import app.ui.adapters.PinnedSectionAdapter;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;

    public final class ScoreListItemClickListener implements AdapterView.OnItemClickListener {
        public final UnifyScoreListActivity activity;

        public ScoreListItemClickListener(final UnifyScoreListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(
            final AdapterView parent,
            final View view,
            final int position,
            final long id
        ) {
            final UnifyScoreListActivity act = this.activity;
            final PinnedSectionAdapter adapter = act.scoreAdapter;
            final ScoreRecord item = (ScoreRecord) adapter.items.get(position);
            if (item.viewType == 2) {
                act.loadScores();
            }
        }
    }
