/*
 * Handles taps on account center menu rows, choosing an action from the entry's code (1 to 14) and
 * using the adapter's activity as context. The actions open other screens, send signed-out users
 * to login, share text, contact support, or call activity methods. A code with no case does
 * nothing. Several branches read flags and URLs from the app's extraConfig, and cases 5, 6 and 11
 * call deferInterstitial after starting their action.
 */
package app.account.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ad.popup.AdInfo;
import app.common2.StringUtils;
import app.fileserver.ShareUtils;
import app.login.LoginManager;
import app.model2.TypedEntry;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.activity.AdFeedbackActivity;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

    public final class MenuItemClickListener implements View.OnClickListener {
        public final AccountMenuAdapter owner;
        public final TypedEntry menuItem;

        public MenuItemClickListener(final AccountMenuAdapter owner, final TypedEntry menuItem) {
            this.owner = owner;
            this.menuItem = menuItem;
        }

        @Override
        public void onClick(final View v) {
            final AccountMenuAdapter adapter = this.owner;
            final TypedEntry entry = this.menuItem;
            final UnifyAccountCenterActivity act = adapter.activity;
            switch (entry.code) {
                case 1:
                    act.openVip();
                    break;
                case 2:
                    // 我的订单
                    if (act.app.isNotLoggedIn()) {
                        act.login();
                    } else {
                        act.startActivity(new Intent(act, UnifyOrderActivity.class));
                    }
                    break;
                case 3:
                    // 打赏作者
                    if (!act.app.isNotLoggedIn() || !act.app.extraConfig.getBooleanValue("donate_after_login")) {
                        act.startActivity(new Intent(act, UnifyDonateActivity.class));
                    } else {
                        LoginManager.getInstance().startUnifyLogin(act);
                    }
                    break;
                case 4:
                    act.openMarket();
                    break;
                case 5:
                    // 分享好友
                    ShareUtils.shareFile(
                        act,
                        null,
                        null,
                        act.app.shareContent,
                        null,
                        "text/plain"
                    );
                    act.deferInterstitial();
                    break;
                case 6:
                    final String wxCorpId = act.app.extraConfig.getString("wx_corp_id");
                    final String wxUrl = act.app.extraConfig.getString("wx_corp_kefu_url");
                    // Both config values must pass this check. Otherwise the tap does nothing and
                    // no interstitial is deferred.
                    if (StringUtils.isAllNotBlank(wxCorpId, wxUrl)) {
                        // ActionResultCallback opens wxUrl on the UI thread as soon as any status
                        // comes back.
                        LoginManager.getInstance().bindWxCcc(
                            act,
                            wxCorpId,
                            wxUrl,
                            new ActionResultCallback(act, wxUrl)
                        );
                        act.deferInterstitial();
                    }
                    break;
                case 7:
                    // 提交反馈
                    AdFeedbackActivity.start(
                        act,
                        act.app.feedbackUrl,
                        act.getString(R.string.lib_plugins_fklx),
                        act.app.channelId + "",
                        null,
                        null,
                        null,
                        null
                    );
                    break;
                case 8:
                    // 加入QQ群
                    final String group_key = act.app.extraConfig.getString("feedback_qq_group_key");
                    final Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + group_key));
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the link. The catch drops that and any other exception.
                    try {
                        act.startActivity(intent);
                    } catch (final Exception e) {
                        // 无法打开时忽略
                    }
                    break;
                case 9:
                    act.openScoreList();
                    break;
                case 10:
                    // 积分商城
                    act.startActivity(new Intent(act, UnifyScoreMallActivity.class));
                    break;
                case 11:
                    // 应用推荐
                    act.startActivity(new Intent(act, AppRecommendActivity.class));
                    // As with sharing and the support contact, the interstitial is deferred once
                    // this screen is started.
                    act.deferInterstitial();
                    break;
                case 12:
                    // 教程说明
                    if (act.app.extraConfig.containsKey("tutorial_ad_item")) {
                        final JSONObject json = act.app.extraConfig.getJSONObject("tutorial_ad_item");
                        AdInfo.handleAction(act, new AdInfo(json));
                    } else {
                        AdWebViewActivity.launch(act, act.app.tutorialUrl, act.getString(R.string.lib_plugins_xsjc));
                    }
                    break;
                case 13:
                    act.showDeleteAccountDialog();
                    break;
                case 14:
                    act.openProfile();
                    break;
            }
        }
    }
