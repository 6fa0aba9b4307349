/*
 * Adds analytics and ads to the image viewer. The banner is requested on every resume, but the
 * refresh task is scheduled only once, 15 seconds after creation, and both are skipped when the
 * account check passes. Pauses report to analytics before the base pause.
 */
package com.garrolix.libs.android.plugins.activity;

import android.os.Bundle;

import app.login.LoginManager;
import ad.mediation.AdManager;
import app.analytics.AnalyticsManager;
import app.ads.AdImageRefreshTask;

import com.garrolix.libs.android.common.activity.ImageViewerActivity;

public class AdImageViewerActivity extends ImageViewerActivity {
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume(this);
        if (LoginManager.isAccountValid(this.getAppTyped())) return;
        AdManager.getInstance().showBannerAd(this, adBottomLayout, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginManager.isAccountValid(this.getAppTyped())) return;
        adBottomLayout.postDelayed(new AdImageRefreshTask(this), 15000L);
    }

    @Override
    public void onPause() {
        AnalyticsManager.getInstance().onPause(this);
        super.onPause();
    }
}
