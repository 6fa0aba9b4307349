/*
 * Click handler that reads wx_corp_id and wx_corp_kefu_url from the app's extra config. Only when
 * both are non-blank does it call LoginManager.bindWxCcc, with a WxKefuCallback that later opens
 * the URL, and then call deferInterstitial. If either value is blank, the click does nothing.
 */
package app.pay.activity;

import android.view.View;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import app.common2.StringUtils;
import app.login.LoginManager;

public final class WxKefuClickListener implements View.OnClickListener {
    public final UnifyPayVipActivity activity;

    public WxKefuClickListener(UnifyPayVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UnifyPayVipActivity activity = this.activity;
        String wxCorpId = activity.app.extraConfig.getString("wx_corp_id");
        String wxKefuUrl = activity.app.extraConfig.getString("wx_corp_kefu_url");
        if (StringUtils.isAllNotBlank(wxCorpId, wxKefuUrl)) {
            LoginManager.getInstance().bindWxCcc(activity, wxCorpId, wxKefuUrl, new WxKefuCallback(activity, wxKefuUrl));
            activity.deferInterstitial();
        }
    }
}
