/*
 * Handles the account center's action button in one of three ways, chosen from the current user's
 * state. With no user it starts login. With a user not yet signed in it posts a sign-in request.
 * With a signed-in user it may show a reward ad. The sign-in and ad paths both show a message
 * first and pass their results to callbacks that hold the activity.
 */
package app.account.ui;

import app.startup.ApiRequestHelper;
import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;
import app.main.MainApplication;
import app.login.LoginManager;
import app.login.TokenLoginCallback;
import app.model2.AccountProfile;
import ad.mediation.AdManager;
import app.common.HttpUtil;

import java.util.HashMap;

/**
 * 账户中心登录/签到点击
 */
public final class AccountCenterSignInClick implements View.OnClickListener {

    public final UnifyAccountCenterActivity activity;

    public AccountCenterSignInClick(UnifyAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainApplication app = activity.app;
        // A null currentUser means no one is logged in, so the tap becomes a login.
        if (app.currentUser == null) {
            activity.login();
        } else if (!app.currentUser.signedIn) {
            activity.showMessageRes(R.string.lib_common_jzz);
            LoginManager loginManager = LoginManager.getInstance();
            MainApplication application = activity.app;
            LoginResultCallback callback = new LoginResultCallback(activity);
            AccountProfile account = application.currentUser;
            if (account == null) {
                callback.onResult(false, null);
            } else {
                // One helper builds both the deviceInfo body entry and the headers, and is also
                // handed to TokenLoginCallback.
                ApiRequestHelper profile = new ApiRequestHelper(application, null);
                HashMap<String, Object> map = new HashMap<>();
                map.put("deviceInfo", profile.buildParams());
                map.put("accountId", account.id);
                // The JSON body carries deviceInfo and accountId and is posted to apiUrl plus the
                // sign-in path.
                HttpUtil.postJson(application.apiUrl + "/api/app/account/signin", profile.buildHeaders(), map,
                        new TokenLoginCallback(loginManager, profile, callback));
            }
        } else if (app.baiduEnabled && app.extraConfig.getBooleanValue("reward_ad_score_enable")) {
            // This branch needs both the app flag and the reward_ad_score_enable key in
            // extraConfig to be true; otherwise a tap by a signed-in user does nothing.
            activity.showMessageRes(R.string.lib_common_jzz);
            AdManager.getInstance().showRewardAd(activity, new AccountCenterCallback(activity));
        }
    }
}
