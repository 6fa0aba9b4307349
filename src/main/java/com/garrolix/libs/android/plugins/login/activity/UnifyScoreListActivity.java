/*
 * Shows the signed-in user's score history in a pinned-section list, fetched from the server one
 * page at a time. onInitContent registers the row layouts, binds the adapter to the scores list
 * and calls loadScores. loadScores posts the account and page and hands the reply to a
 * ScoreRecordsCallback wrapping a ScoreListResultCallback on this screen. With no signed-in user
 * the screen shows an error and closes, and each resume schedules an interstitial task 30 seconds
 * later.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.adapters.PinnedSectionAdapter;
import ui.holder.ViewHolder;
import app.ads.BaseAdActivity;
import app.ads.ShowBannerTask;
import app.common.HttpUtil;
import app.login.LoginManager;
import app.login.ScoreRecordsCallback;
import app.model2.AccountProfile;
import app.model2.ScoreRecord;
import app.account.ui.ScoreListItemClickListener;
import app.account.ui.ScoreListInterstitialTask;
import app.account.ui.ScoreListResultCallback;
import app.startup.ApiRequestHelper;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class UnifyScoreListActivity extends BaseAdActivity {

    public PinnedSectionListView scoreListView = null;
    public PinnedSectionAdapter<ScoreRecord> scoreAdapter = null;
    public View emptyView = null;

    /**
     * The page number sent by loadScores; it starts at 0 and is read each time a request is built.
     */
    public Integer page = 0;
    public Integer pageSize = null;
    /**
     * The adapter is given this same list object as its items, so the records placed here are what
     * the list draws.
     */
    public List<ScoreRecord> scores = new ArrayList<>();


    @Override
    public void onInitContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_list);
        initToolbar();
        setTitle(R.string.lib_plugins_wdjf);

        this.scoreListView = findViewById(R.id.lv_scores);
        this.emptyView = findViewById(R.id.tv_empty);

        this.scoreAdapter = new PinnedSectionAdapter<ScoreRecord>(this){
            @Override
            public void bindItem(ViewHolder holder, ViewTypeProvider item, int position, int viewType) {
                ScoreRecord scoreRecord = (ScoreRecord) item;

                switch (viewType) {
                    case 0:{
                        holder.setText(R.id.tv_info, scoreRecord.info);
                        // created is taken as milliseconds since the epoch, which is what
                        // Date(long) expects.
                        holder.setText(R.id.tv_date, StringUtils.formatDateTime(new Date(scoreRecord.created)));

                        TextView scoreTextView = (TextView) holder.findView(R.id.tv_score);

                        // Zero and gains get a leading plus and the primary colour, e.g. 5 shows
                        // "+5" and 0 shows "+0"; losses already carry their minus sign, so -3
                        // shows "-3" in the hint colour.
                        if (scoreRecord.change >= 0) {
                            scoreTextView.setText("+" + scoreRecord.change);
                            scoreTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            scoreTextView.setText(scoreRecord.change + "");
                            scoreTextView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
                        }
                    }
                    break;

                    case 1:{
                        ViewGroup adLayout = (ViewGroup) holder.itemView;
                        // Ad rows load a banner only while no interstitial is ready, and only if
                        // the screen is not destroyed.
                        if (!isInterstitialReady()) {
                            ShowBannerTask task = new ShowBannerTask(UnifyScoreListActivity.this, adLayout);
                            if (!UnifyScoreListActivity.this.destroyed) {
                                runOnUiThread(task);
                            }
                        }
                    }
                    break;
                }
            }
        };
        // These type numbers must match the cases in bindItem: 0 is a score row and 1 an ad row,
        // while type 2 has a layout but no case there, so it is shown as inflated.
        this.scoreAdapter .putViewType(0, R.layout.lib_plugins_activity_unify_score_list_item, false);
        this.scoreAdapter .putViewType(1, R.layout.lib_plugins_list_ad_item, false);
        this.scoreAdapter .putViewType(2, R.layout.lib_plugins_activity_unify_score_list_item_more, false);
        this.scoreAdapter.items = scores;
        this.scoreListView.setAdapter(scoreAdapter);
        // The list shows the empty view whenever the adapter has no items.
        this.scoreListView.setEmptyView(emptyView);
        this.scoreListView.setOnItemClickListener(new ScoreListItemClickListener(this));

        loadScores();
    }

    public final void loadScores(){
        // Without a signed-in user nothing is requested: the screen shows an error and finishes.
        if (app.currentUser == null){
            showError(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }

        showMessageRes(R.string.lib_common_jzz);

        LoginManager loginManager = LoginManager.getInstance();
        // Captures the page at call time, so the request uses the page as it was when loading
        // started.
        int currentPage = page;
        ScoreListResultCallback callback = new ScoreListResultCallback(this);
        Objects.requireNonNull(loginManager);
        AccountProfile account = app.currentUser;
        // currentUser is read again; if it is null by now, the callback is told of a failure with
        // no data instead of a request being sent.
        if (account == null) {
            callback.onResult(false, null);
        } else {
            String url = app.apiUrl + "/api/app/account/score/list";
            ApiRequestHelper requestHelper = new ApiRequestHelper(app, null);
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceInfo", requestHelper.buildParams());
            params.put("accountId", account.id);
            params.put("page", currentPage);
            // The body carries device info, account ID and page, and the reply goes to
            // ScoreRecordsCallback, which holds LoginManager and this screen's callback.
            HttpUtil.postJson(url, requestHelper.buildHeaders(), params, new ScoreRecordsCallback(loginManager, callback));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on emptyView with a 30 × 1000 = 30,000 ms delay, once for every resume.
        emptyView.postDelayed(new ScoreListInterstitialTask(this), 30 * 1000);
    }

}
