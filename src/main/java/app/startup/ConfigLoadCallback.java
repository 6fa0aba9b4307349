/*
 * Handles the startup configuration reply. On status 0 it saves an http api_url, copies the
 * logging, ad, link and custom settings into the application, then gates startup on version. It
 * finishes the screen when the local version is above current_version. Otherwise it initialises
 * ads, login types, pay channels and recommended apps, then decides between an upgrade dialog and
 * login. Any other status, or a transport error, shows the same failure message when the welcome
 * view exists. Any exception inside the success path is printed and stops the flow, so neither the
 * dialog nor login happens.
 */
package app.startup;

import android.text.format.DateUtils;

import ad.mediation.AdManager;
import app.ads.AgreementActivity;
import app.ads.DownloadClickListener;
import app.ads.LoginRetryClickListener;
import app.ad.popup.PromoItem;
import app.billing.purchase.PayManager;
import app.common.PrefsCache;
import app.common2.StringUtils;
import app.fileserver.AppUtils;
import app.fileserver.Logger;
import app.login.LoginManager;
import app.main.MainApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;

import java.util.ArrayList;

public class ConfigLoadCallback extends JsonResponseParser {
    public final WelcomePresenter presenter;

    public ConfigLoadCallback(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {

        JSONObject rootJson = (JSONObject) result;

        if (rootJson.getIntValue("status") == 0) {

            WelcomePresenter.LOGGER.error("loading cfg ok");

            WelcomePresenter owner = presenter;
            JSONObject data = rootJson.getJSONObject("data");
            try {
                // Lowercased and trimmed so it compares consistently with the trimmed server
                // strings.
                String localVersionName = AppUtils.getVersionName(owner.context).toLowerCase().trim();
                String currentVersion = data.getString("current_version");
                String minVersion = data.getString("min_version");
                String versionTips = data.getString("version_tips");
                String apkUrl = data.getString("apk_url");
                String apiUrl = data.getString("api_url");
                // Only a value starting with "http" after trimming replaces the stored API base
                // URL; a blank or other value keeps the previous one.
                if (StringUtils.isNotBlankText(apiUrl) && apiUrl.trim().toLowerCase().startsWith("http")) {
                    PrefsCache.getInstance(owner.context).put("api_url", apiUrl, true);
                }
                // A missing flag reads as false.
                boolean menuSupport = data.getBooleanValue("menu_support");
                boolean logEnabled = data.getBooleanValue("log");
                int adRound = data.getIntValue("ad_round");
                String feedbackUrl = data.getString("feedback_url");
                String shareContent = data.getString("share_content");
                String qrcodeUrl = data.getString("qrcode_url");
                String tutorialUrl = data.getString("tutorial_url");
                JSONObject customData = data.getJSONObject("custom_data");
                // An empty object lets the upgrade checks below read keys without null checks.
                if (customData == null) {
                    customData = new JSONObject();
                }
                MainApplication app = owner.context;
                app.logEnabled = logEnabled;
                app.adRound = adRound;
                app.feedbackUrl = feedbackUrl;
                app.shareContent = shareContent;
                app.qrcodeUrl = qrcodeUrl;
                app.tutorialUrl = tutorialUrl;
                app.apkUrl = apkUrl;
                app.extraConfig = customData;
                // Also flips the logger's default so Logger instances follow the server flag.
                Logger.defaultEnabled = logEnabled;
                // 本地版本高于服务端当前版本时直接结束页面
                if (StringUtils.isNotEmpty(currentVersion) && compareVersions(localVersionName, currentVersion) > 0) {
                    // Marks the app restricted before closing the welcome screen, so nothing
                    // further starts for a build newer than the server knows.
                    owner.context.restricted = true;
                    ((AgreementActivity) owner.welcomeView).finish();
                } else {
                    // Ads are set up and restrictions lifted only when the local version is not
                    // above min_version; a missing min_version counts as empty.
                    if (compareVersions(localVersionName, minVersion) <= 0) {
                        MainApplication application = owner.context;
                        application.restricted = false;
                        application.baiduEnabled = menuSupport;
                        AdManager.getInstance().init(owner.context, data);
                    }
                    // Runs whether or not ads were set up above.
                    LoginManager.getInstance().initLoginTypes(owner.context, data);
                    PayManager.getInstance().initChannels(owner.context, data);
                    String recommendApps = data.getString("recommend_apps");
                    if (StringUtils.isNotEmpty(recommendApps)) {
                        // A malformed recommend_apps list is printed and skipped, leaving the
                        // application's previous list in place, and startup continues.
                        try {
                            JSONArray array = JSON.parseArray(recommendApps);
                            ArrayList<PromoItem> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                list.add(new PromoItem(array.getJSONObject(i)));
                            }
                            owner.context.recommendApps = list;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // True only when the local version is strictly below a non-empty min_version;
                    // for example, local "1.9.0" against min "1.10.0" gives true.
                    boolean needUpgrade = !StringUtils.isEmpty(minVersion) && compareVersions(localVersionName, minVersion.toLowerCase().trim()) < 0;
                    boolean personalUpgrade = customData.getBooleanValue("pers_upgr");
                    if (!needUpgrade && personalUpgrade) {
                        // 按安装天数和启动次数决定是否提示升级
                        long installTime = PrefsCache.getInstance(owner.context).getLong("pref_istt", System.currentTimeMillis());
                        long launchCount = PrefsCache.getInstance(owner.context).getLong("pref_lacc", 1L);
                        // Server thresholds override the defaults of 45 launches and 15 days.
                        long minLaunchCount = customData.containsKey("peup_laco") ? customData.getIntValue("peup_laco") : 45L;
                        long minInstallDays = customData.containsKey("peup_inda") ? customData.getIntValue("peup_inda") : 15L;
                        // Elapsed time is floored to whole days.
                        needUpgrade = (System.currentTimeMillis() - installTime) / DateUtils.DAY_IN_MILLIS >= minInstallDays && launchCount > minLaunchCount;
                    }
                    if (needUpgrade) {
                        // The positive button starts the apk download from apk_url and the
                        // negative one goes to the login retry listener.
                        owner.context.restricted = true;
                        AgreementActivity activity = (AgreementActivity) owner.welcomeView;
                        activity.showDialog(activity.getString(R.string.lib_plugins_sj), versionTips, activity.getString(R.string.qd),
                                new DownloadClickListener(activity, apkUrl), activity.getString(R.string.qx), new LoginRetryClickListener(activity));
                    } else {
                        // Login only runs when no upgrade is needed.
                        owner.login();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            WelcomePresenter.LOGGER.error("loading cfg error");
            // The null check skips the message if the view is gone.
            if (presenter.welcomeView != null) {
                AgreementActivity activity = (AgreementActivity) presenter.welcomeView;
                activity.onMessage(activity.getString(R.string.lib_plugins_wlcxyc));
            }
        }
    }

    /**
     * Compares dotted versions part by part, numbers by value, so "1.9.0" is below "1.10.0"; other
     * parts compare as text, ignoring case, and a missing part counts as empty.
     */
    static int compareVersions(String a, String b) {
        // An empty or null input splits into a single empty part, so it compares as "" against the
        // other side's first part.
        String[] left = (a == null ? "" : a.trim()).split("\\.");
        String[] right = (b == null ? "" : b.trim()).split("\\.");
        // Walks to the longer length and pads the shorter side with "". For example, "1.2" against
        // "1.2.0" compares "" with "0" as text and ranks "1.2" lower.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String l = i < left.length ? left[i] : "";
            String r = i < right.length ? right[i] : "";
            // BigInteger keeps long numeric parts from overflowing, and numeric comparison makes
            // "10" rank above "9".
            int c = l.matches("\\d+") && r.matches("\\d+")
                    ? new java.math.BigInteger(l).compareTo(new java.math.BigInteger(r)) : l.compareToIgnoreCase(r);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public void onError(int statusCode, String message, Object result) {
        // Shows the same network-failure message as a non-zero status.
        WelcomePresenter.LOGGER.error("loading cfg faild");

        if (presenter.welcomeView != null) {
            AgreementActivity activity = (AgreementActivity) presenter.welcomeView;
            activity.onMessage(activity.getString(R.string.lib_plugins_wlcxyc));
        }
    }
}
