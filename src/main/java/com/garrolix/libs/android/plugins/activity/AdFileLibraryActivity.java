/*
 * Adds analytics and ads to the file library screen, opens the web file server screen for a chosen
 * root, and gives the base class an album chooser as its result handler. Each resume reports to
 * analytics and, unless the account check passes, shows a banner and schedules a refresh task on
 * the ad container.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Intent;
import android.os.Bundle;

import app.filepicker.FilePicker;
import app.login.LoginManager;
import ad.mediation.AdManager;
import app.analytics.AnalyticsManager;
import app.common.AlbumPickerPlugin;
import app.ads.AdFileRefreshTask;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public class AdFileLibraryActivity
        extends FileLibraryActivity {
    public AlbumPickerPlugin fileChooser = new AlbumPickerPlugin();

    @Override
    public void startWebServer(String rootPath) {
        Intent intent = new Intent(this, AdWebFileServerActivity.class);
        intent.putExtra("ROOT_PATH", rootPath);
        // The server screen is always started with port 8888; only the root path varies.
        intent.putExtra("PORT", 8888);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume(this);
        if (LoginManager.isAccountValid(this.getAppTyped())) {
            return;
        }
        AdManager.getInstance().showBannerAd(this, adContainer, null);
        // The task runs once, 15 seconds after this resume, on the UI thread.
        adContainer.postDelayed(new AdFileRefreshTask(this), 15000L);
    }

    @Override
    public void onPause() {
        AnalyticsManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public FilePicker getResultHandler() {
        return fileChooser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
