/*
 * Crop screen subclass that supplies its own layout, shows a crop ad after creation and reports
 * pause and resume to AnalyticsManager.
 */
package com.garrolix.game.libcocos.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import app.action.ShowCropAdTask;
import app.analytics.AnalyticsManager;

import com.garrolix.arithmetic.android.R;

public class CropImageActivity extends com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity {

    public ViewGroup adLayout = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adLayout = this.findViewById(R.id.ll_ad);
        // Posting on the ad layout runs the task on the UI thread 2000 ms later, after the layout
        // exists.
        adLayout.postDelayed(new ShowCropAdTask(this), 2000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_cocos_activity_crop_image;
    }

    @Override
    public void onPause() {
        // Analytics hears of the pause before the base pause runs, and of the resume after the
        // base resume in onResume.
        AnalyticsManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume(this);
    }
}
