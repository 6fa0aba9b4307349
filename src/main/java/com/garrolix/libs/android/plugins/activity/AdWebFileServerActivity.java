/*
 * Adds analytics and ads to the web file server screen. Unless the account check passes, each
 * resume shows a banner in adLayout and an area ad in adAreaLayout, and schedules a refresh task
 * to run 15 seconds later. Pauses report to analytics first.
 */
package com.garrolix.libs.android.plugins.activity;

import android.os.Bundle;

import app.login.LoginManager;
import ad.mediation.AdManager;
import app.analytics.AnalyticsManager;
import app.ads.AdWebFileRefreshTask;

import com.garrolix.libs.android.common.activity.WebFileServerActivity;

public class AdWebFileServerActivity extends WebFileServerActivity {
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume(this);
        if (LoginManager.isAccountValid(this.getAppTyped())) return;
        AdManager.getInstance().showBannerAd(this, adLayout, null);
        AdManager.getInstance().showAreaAd(this, adAreaLayout, null, null);
        adLayout.postDelayed(new AdWebFileRefreshTask(this), 15000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        AnalyticsManager.getInstance().onPause(this);
        super.onPause();
    }
}
