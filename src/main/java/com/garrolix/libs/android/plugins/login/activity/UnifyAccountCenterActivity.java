/*
 * Builds an account center screen with three parts: a header showing the current user's avatar,
 * nickname, id, level text, points and sign-in button; a vertical menu list whose entries depend
 * on app configuration; and an optional text ad. onInitContent binds the views, wires the click
 * listeners, builds the menu list once and then calls refreshAccountViews. refreshAccountViews
 * fills the header from app.currentUser, or shows placeholders when no one is logged in. Each
 * onResume asks LoginManager to reload account info and schedules a delayed ad task. openProfile,
 * openScoreList, openVip and showDeleteAccountDialog share one guard: a logged-out user is sent to
 * login() instead.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainApplication;
import app.ads.BaseAdActivity;
import ad.mediation.AdManager;
import app.ad.popup.AdInfo;
import app.billing.purchase.PayManager;
import app.net.listener.ActionListener;
import app.login.LoginManager;
import app.model2.AccountProfile;
import app.model2.TypedEntry;
import app.account.ui.AccountCenterLoginCallback;
import app.account.ui.AccountCenterAdClick;
import app.account.ui.AccountCenterProfileClick;
import app.account.ui.AccountCenterAdTask;
import app.account.ui.AccountCenterLoginClick;
import app.account.ui.AccountCenterSignInClick;
import app.account.ui.AccountMenuAdapter;
import app.account.ui.OpenProfileClickListener;
import app.account.ui.ScoreMallEntryListener;
import app.ui.adapters.MultiTypeRecyclerAdapter;
import ui.dialog.InputDialog;
import app.imagecache.ImageLoader;
import app.common2.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.RoundImageView;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.ArrayList;
import java.util.List;

public class UnifyAccountCenterActivity extends BaseAdActivity implements ActionListener
{
    /**
     * Clips the RecyclerView canvas to a rectangle of the list's full size with a radius set per
     * corner. All four radii start at 0, which gives a plain rectangle until the caller sets them.
     */
    public class ClipRoundDecoration extends RecyclerView.ItemDecoration {
        public int bottomLeftRadius;
        public int bottomRightRadius;
        public RectF bounds;
        public Path clipPath;
        public int topLeftRadius;
        public int topRightRadius;

        public ClipRoundDecoration() {
            this.bounds = new RectF();
            this.clipPath = new Path();
            this.topLeftRadius = 0;
            this.topRightRadius = 0;
            this.bottomRightRadius = 0;
            this.bottomLeftRadius = 0;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Bounds and path are rebuilt on every draw pass so the clip follows the list's
            // current size. reset() discards the previous pass's rounded rect, which would
            // otherwise pile up in the path.
            bounds.set(0, 0, parent.getWidth(), parent.getHeight());
            clipPath.reset();
            // corner radii in the order top-left, top-right, bottom-right, bottom-left (x and y each)
            float[] radii = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            // Example: with every radius at 24 px the array holds eight 24s, so each corner
            // becomes a 24 px quarter circle with equal x and y radii.
            clipPath.addRoundRect(this.bounds, radii, Path.Direction.CCW);
            // The clip is set without save/restore, so it stays on the canvas for anything drawn
            // on it later in this pass.
            c.clipRect(this.bounds);
            // From API 26 the two-argument clipPath intersects the path with the rectangle clip.
            // Older versions pass Region.Op.REPLACE, which replaces the current clip with the
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                c.clipPath(this.clipPath);
            } else {
                c.clipPath(this.clipPath, Region.Op.REPLACE);
            }
        }
    }

    /**
     * Draws a divider drawable across the list's width minus its horizontal padding, just below
     * each attached child except the last.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration
    {
        public Drawable divider;

        public DividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            // The bound childCount - 2 leaves the last attached child without a divider, and with
            // zero or one child nothing is drawn. Example: 5 children get dividers under children
            // 0 to 3.
            for(int i = 0; i <= childCount - 2; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                // The divider starts at the child's bottom plus its bottom margin and is as tall
                // as the drawable's intrinsic height. Because this runs in onDrawOver, it is
                // painted after the item views, on top of them.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }

        }
    }

    /**
     * These view fields are bound in onInitContent and stay null until it runs, so
     * refreshAccountViews must not be called before that.
     */
    public RoundImageView avatarView = null;
    public View vipView = null;
    public View scoresView = null;
    public TextView nickView = null;
    public TextView accountIdView = null;
    public TextView levelView = null;
    public TextView levelHintView = null;
    public TextView pointsLabelView = null;
    public TextView pointsView = null;
    public TextView pointChangeView = null;
    public Button loginButton = null;
    public Button addScoreButton = null;
    public TextView scoreAdView = null;
    public ViewGroup adContainer = null;
    public RecyclerView menusView = null;
    public MultiTypeRecyclerAdapter<TypedEntry> menuAdapter = null;
    /**
     * Holds the menu entries in display order. The same list object is handed to menuAdapter, so
     * this list is the adapter's data.
     */
    public List<TypedEntry> menuItems = new ArrayList<>();
    /**
     * Parsed from the score_ad_item config object. It stays null unless that object exists and
     * app.baiduEnabled is set.
     */
    public AdInfo scoreAd = null;

    @Override
    public void onInitContent(Bundle savedInstanceState)
    {
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.lib_plugins_activity_unify_account_center);

        initToolbar();
        setTitle(R.string.lib_plugins_wd);

        vipView = findViewById(R.id.ll_vip);
        scoresView = findViewById(R.id.ll_scores);
        avatarView = findViewById(R.id.iv_avatar);
        nickView = findViewById(R.id.tv_nick);
        accountIdView = findViewById(R.id.tv_account_id);
        levelView = findViewById(R.id.tv_level);
        levelHintView = findViewById(R.id.tv_level_hint);
        pointsLabelView = findViewById(R.id.tv_points_label);
        pointsView = findViewById(R.id.tv_points);
        pointChangeView = findViewById(R.id.tv_point_change);

        loginButton = findViewById(R.id.btn_login);
        addScoreButton = findViewById(R.id.btn_add_score);

        menusView = findViewById(R.id.clv_menus);
        scoreAdView = findViewById(R.id.tv_score_ad);
        adContainer = findViewById(R.id.ll_ad);

        // A TextView ellipsized as marquee only scrolls while it is selected.
        scoreAdView.setSelected(true);

        // The avatar, nickname and id each get their own instance of the same profile-opening
        // listener.
        avatarView.setOnClickListener(new OpenProfileClickListener(this));
        nickView.setOnClickListener(new OpenProfileClickListener(this));
        accountIdView.setOnClickListener(new OpenProfileClickListener(this));

        loginButton.setOnClickListener(new AccountCenterLoginClick(this));
        addScoreButton.setOnClickListener(new AccountCenterSignInClick(this));
        scoresView.setOnClickListener(new ScoreMallEntryListener(this));
        vipView.setOnClickListener(new AccountCenterProfileClick(this));


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        menusView.setLayoutManager(layoutManager);
        // The divider draws in onDrawOver and the clip in onDraw. RecyclerView calls onDraw before
        // its children are drawn and onDrawOver after them, whatever order the decorations are
        // added in.
        menusView.addItemDecoration(new DividerDecoration(getResources().getDrawable(R.color.lib_common_text_hint)));

        ClipRoundDecoration clipRoundDecoration = new ClipRoundDecoration();
        // A single dimension resource gives all four corners the same radius in pixels.
        int corner = getResources().getDimensionPixelSize(R.dimen.lib_plugins_profile_corner);
        clipRoundDecoration.topLeftRadius = corner;
        clipRoundDecoration.topRightRadius = corner;
        clipRoundDecoration.bottomRightRadius = corner;
        clipRoundDecoration.bottomLeftRadius = corner;
        menusView.addItemDecoration(clipRoundDecoration);

        // view type 1 is a menu entry, view type 5 a list ad
        menuAdapter = new AccountMenuAdapter(this);
        menuAdapter.layoutIds.put(1, R.layout.lib_plugins_activity_unify_account_center_menu_item);
        menuAdapter.layoutIds.put(5, R.layout.lib_plugins_list_ad_item);
        // Clearing first keeps entries from doubling if onInitContent runs again on this instance.
        menuItems.clear();

        List<TypedEntry> menuItems = this.menuItems;
        MainApplication actApp = this.app;
        AccountProfile profile = actApp.currentUser;

        // Entries are appended in display order. Each one gets a distinct number first (1 to 14
        // here, not its position), an icon string, a label and view type 1. Example: with
        // app.baiduEnabled false, the list holds only 9, 14, 7 (when feedbackUrl is not blank) and
        // 13, in that order.
        if (actApp.baiduEnabled && PayManager.getInstance().getChannelNames().size() > 0)
        {
            menuItems.add(new TypedEntry(1, R.string.ion_ios_ribbon,
                    getString(R.string.lib_plugins_gmxfhy), 1));
        }

        // Same conditions as entry 1, plus the score_mall_enable switch. fastjson's
        // getBooleanValue returns false for a missing key, so the entry is hidden unless the key
        // is set.
        if (this.app.baiduEnabled && PayManager.getInstance().getChannelNames().size() > 0
                && this.app.extraConfig.getBooleanValue("score_mall_enable"))
        {
            menuItems.add(new TypedEntry(10, R.string.ion_ios_gift,
                    getString(R.string.lib_plugins_lpdh), 1));
        }

        // Needs a logged-in user. profile is read only once, when the menu is built, so a later
        // login does not add this entry on this screen instance.
        if (profile != null && this.app.baiduEnabled)
        {
            menuItems.add(new TypedEntry(2, R.string.ion_ios_rose,
                    getString(R.string.lib_plugins_wddd), 1));
        }

        // Always present, like entries 14 and 13.
        menuItems.add(new TypedEntry(9, R.string.ion_ios_ice_cream,
                getString(R.string.lib_plugins_wdjf), 1));

        if (this.app.baiduEnabled && PayManager.getInstance().getChannelNames().size() > 0)
        {
            menuItems.add(new TypedEntry(3, R.string.ion_ios_beer,
                    getString(R.string.lib_plugins_dygs), 1));
        }

        if (this.app.baiduEnabled)
        {
            menuItems.add(new TypedEntry(4, R.string.ion_md_thumbs_up,
                    getString(R.string.lib_plugins_zmwm), 1));
            menuItems.add(new TypedEntry(5, R.string.ion_ios_send,
                    getString(R.string.lib_plugins_fxgpy), 1));
        }

        menuItems.add(new TypedEntry(14, R.string.ion_ios_contact,
                getString(R.string.lib_plugins_zhxx), 1));

        // recommendApps is checked for null before size() is called on it.
        if (this.app.baiduEnabled && app.recommendApps != null && app.recommendApps.size() > 0)
        {
            menuItems.add(new TypedEntry(11, R.string.ion_md_apps,
                    getString(R.string.lib_plugins_gdgn), 1));
        }

        // Either a non-blank tutorial URL or a tutorial_ad_item config key is enough.
        if (this.app.baiduEnabled && (
                StringUtils.isNotBlankText(app.tutorialUrl) || this.app.extraConfig.containsKey("tutorial_ad_item")))
        {
            menuItems.add(new TypedEntry(12, R.string.ion_ios_help_circle_outline,
                    getString(R.string.lib_plugins_cjwt), 1));
        }

        // Only the presence of both config keys is checked, not their values.
        if (this.app.baiduEnabled && this.app.extraConfig.containsKey("wx_corp_id")
                && this.app.extraConfig.containsKey("wx_corp_kefu_url"))
        {
            menuItems.add(new TypedEntry(6, R.string.ion_ios_chatbubbles,
                    getString(R.string.lib_plugins_zxkf), 1));
        }

        // The only conditional entry that does not also need app.baiduEnabled.
        if (StringUtils.isNotBlankText(this.app.feedbackUrl))
        {
            menuItems.add(new TypedEntry(7, R.string.ion_ios_chatboxes,
                    getString(R.string.lib_plugins_fklx), 1));
        }

        String qq_group_key = this.app.extraConfig.getString("feedback_qq_group_key");
        if (this.app.baiduEnabled && StringUtils.isNotBlankText(qq_group_key))
        {
            menuItems.add(new TypedEntry(8, R.string.ion_ios_chatbubbles,
                    getString(R.string.lib_plugins_fkjlq), 1));
        }

        menuItems.add(new TypedEntry(13, R.string.ion_md_key,
                getString(R.string.lib_plugins_dhm), 1));


        // The adapter receives this same list object, not a copy, and is attached only after the
        // list is complete.
        menuAdapter.items = menuItems;
        menusView.setAdapter(menuAdapter);

        // Fills the header from the currentUser already held by the app, before the reload that
        // onResume starts.
        refreshAccountViews();
        JSONObject jo = app.extraConfig.getJSONObject("score_ad_item");

        // The ad row shows only when the flag is set and config holds a score_ad_item object.
        // Otherwise it is removed from the layout and scoreAd stays null.
        if (this.app.baiduEnabled && jo != null)
        {
            scoreAdView.setVisibility(View.VISIBLE);
            scoreAd = new AdInfo(jo);
            scoreAdView.setText(scoreAd.title);
            scoreAdView.setOnClickListener(new AccountCenterAdClick(this));
        } else {
            scoreAdView.setVisibility(View.GONE);
        }

    }

    /**
     * The redeem dialog's link back to this screen.
     */
    public static class ActivityAccountCallback implements InputDialog.AccountCallback {
        public final UnifyAccountCenterActivity activity;

        public ActivityAccountCallback(UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Opens an input dialog titled with the same string as menu entry 13, with empty input and a
     * callback holding this activity. A logged-out user gets the login flow instead and no dialog.
     */
    public void showDeleteAccountDialog()
    {
        if (app.isNotLoggedIn())
        {
            login();
            return;
        }

        InputDialog.AccountCallback callback = new ActivityAccountCallback(this);

        String title = getString(R.string.lib_plugins_dhm);
        InputDialog dialog = new InputDialog(this);
        dialog.titleView.setText(title);
        dialog.inputField.setText("");
        dialog.callback = callback;
        dialog.show();
    }


    /**
     * Fills the header from app.currentUser, or with '- - - -' placeholders and a visible login
     * button when it is null. It only reads state, so it can be called again whenever the user
     * changes.
     */
    public final void refreshAccountViews()
    {
        AccountProfile p = app.currentUser;
        if (p != null)
        {
            if (StringUtils.isNotBlankText(p.avatar))
            {
                // Converts 80 dp to pixels, adding 0.5 so truncation rounds to the nearest pixel.
                // Example: density 1.33125 gives 106.5, plus 0.5 is 107. When the avatar is blank,
                // nothing is loaded and the view keeps its current image.
                int dpi = 80;
                float density = this.getResources().getDisplayMetrics().density;
                int size = (int) (dpi * density + 0.5f);
                ImageLoader.loadImage(p.avatar, avatarView, new ImageLoader.ImageSize(size, size), true, null);
            }

            nickView.setText(p.name);
            nickView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            // The id gets two leading spaces before it is formatted into the string resource.
            accountIdView.setText(getString(R.string.lib_plugins_zhid, "  " + p.id.toString()));
            if (p.vip)
            {
                levelView.setText(R.string.lib_plugins_zxhy2);
                levelHintView.setText(getString(R.string.lib_plugins_yxqdst, p.vipDays));
            }
            else
            {
                levelView.setText(R.string.lib_plugins_ptyh);
                levelHintView.setText(R.string.lib_plugins_dj);
            }
            // The level text uses the VIP color for vip users and the normal text color otherwise.
            int n = getResources().getColor(p.vip ? R.color.lib_plugins_text_vip_active : R.color.lib_common_text_normal);
            levelView.setTextColor(n);
            pointsView.setText("" + p.score);
            MainApplication actApp = this.app;
            if (actApp.baiduEnabled && actApp.extraConfig.getBooleanValue("score_mall_enable"))
            {
                pointsLabelView.setText(getString(R.string.lib_plugins_hyjf) + "(" + getString(R.string.lib_plugins_lp) + ")");
                pointsLabelView.setTextColor(getResources().getColor(R.color.lib_common_warning));
            }
            // The sign-in button has three states. Not signed in: enabled, showing +dayScore.
            // Signed in but no reward ad available (flag off, reward_ad_score_enable false, or
            // AdManager's rewardAds null or empty): disabled, showing +dayScore. Otherwise:
            // enabled for a reward ad, showing +rewardAdScore.
            String signContent = "";
            if (!p.signedIn)
            {
                addScoreButton.setText(R.string.lib_plugins_qiand);
                addScoreButton.setEnabled(true);
                signContent = getString(R.string.lib_plugins_jfbh, "+" + p.dayScore);
            }
            else if (!this.app.baiduEnabled || !this.app.extraConfig.getBooleanValue("reward_ad_score_enable") ||
                    AdManager.getInstance().rewardAds == null || !(AdManager.getInstance().rewardAds.size() > 0))
            {
                addScoreButton.setText(R.string.lib_plugins_yqd);
                addScoreButton.setEnabled(false);
                signContent = getString(R.string.lib_plugins_jfbh, "+" + p.dayScore);
            }
            else
            {
                addScoreButton.setText(R.string.lib_plugins_kgg);
                addScoreButton.setEnabled(true);
                signContent = getString(R.string.lib_plugins_jfbh, "+" + p.rewardAdScore);
            }

            pointChangeView.setText(signContent);
        }
        else
        {
            // The launcher icon replaces any avatar loaded earlier, so a logged-out header shows
            // no stale picture.
            avatarView.setImageResource(R.mipmap.ic_launcher);
            nickView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            accountIdView.setText(getString(R.string.lib_plugins_zhid, "  - - - -"));
            levelView.setText("- - - -");
            pointsView.setText("- - - -");
            addScoreButton.setText(R.string.lib_plugins_qiand);
            pointChangeView.setText(getString(R.string.lib_plugins_jfbh, "+?"));
        }
    }


    /**
     * Delegates the reload to LoginManager with the application object. The result goes to an
     * AccountCenterLoginCallback bound to this activity.
     */
    public void loadAccountInfo()
    {
        LoginManager.getInstance().loadAccountInfo(this.app, new AccountCenterLoginCallback(this));
    }


    public void openProfile()
    {
        if (app.isNotLoggedIn())
        {
            login();
            return;
        }

        Intent intent = new Intent(this, UnifyAccountProfileActivity.class);
        startActivity(intent);
    }

    /**
     * The single entry to the login flow, used by every guarded action in this class.
     */
    public final void login()
    {
        LoginManager.getInstance().startUnifyLogin(this);
    }

    public final void openScoreList()
    {
        if (app.isNotLoggedIn())
        {
            login();
            return;
        }

        Intent intent = new Intent(this, UnifyScoreListActivity.class);
        startActivity(intent);
    }

    public final void openVip()
    {
        if (app.isNotLoggedIn())
        {
            login();
            return;
        }

        Intent intent = new Intent(this, UnifyPayVipActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login, profile or VIP screens starts a
        // fresh account load.
        loadAccountInfo();

        // The ad task runs on the UI thread about 2000 ms later through adContainer's handler.
        // Each resume posts another task.
        adContainer.postDelayed(new AccountCenterAdTask(this), 2000);
    }
}
