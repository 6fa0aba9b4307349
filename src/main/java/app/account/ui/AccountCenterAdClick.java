/*
 * Click listener for the account center's ad slot that passes the activity and its scoreAd to
 * AdInfo.handleAction.
 */
package app.account.ui;

import android.view.View;

import app.ad.popup.AdInfo;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

/**
 * 广告位点击，交给 AdInfo 处理
 */
public final class AccountCenterAdClick implements View.OnClickListener {

    public final UnifyAccountCenterActivity activity;

    public AccountCenterAdClick(UnifyAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // scoreAd is read at click time, so a later change to it applies without a new listener.
        AdInfo.handleAction(activity, activity.scoreAd);
    }
}
