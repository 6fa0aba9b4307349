/*
 * Adds analytics and a banner ad to the album picker screen. Each resume reports to analytics and,
 * unless the account check passes, shows a banner in adContainer; each pause reports before the
 * base pause.
 */
package com.garrolix.libs.android.plugins.activity;

import app.login.LoginManager;
import ad.mediation.AdManager;
import app.analytics.AnalyticsManager;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public class AdAlbumPickerActivity extends AlbumPickerActivity {
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume(this);
        if (LoginManager.isAccountValid(this.getAppTyped())) {
            return;
        }
        AdManager.getInstance().showBannerAd(this, adContainer, null);
    }

    @Override
    public void onPause() {
        AnalyticsManager.getInstance().onPause(this);
        super.onPause();
    }
}
