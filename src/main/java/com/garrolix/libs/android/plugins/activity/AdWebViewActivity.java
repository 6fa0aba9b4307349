/*
 * Adds analytics and a banner ad to the generic web view screen, and gives callers launch to open
 * it. Each resume reports to analytics and shows a banner in adLayout unless the account check
 * passes; each pause reports before the base pause.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.login.LoginManager;
import ad.mediation.AdManager;
import app.analytics.AnalyticsManager;

import com.garrolix.libs.android.common.activity.WebViewActivity;

public class AdWebViewActivity extends WebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, AdWebViewActivity.class);
        // KEY_URL and KEY_TITLE are the same extras that AdFeedbackActivity reads for its page and
        // its title.
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume(this);
        if (!LoginManager.isAccountValid(this.getAppTyped())) {
            AdManager.getInstance().showBannerAd(this, this.adLayout, null);
        }

    }

    @Override
    public void onPause() {
        AnalyticsManager.getInstance().onPause(this);
        super.onPause();
    }
}
