/*
 * Screen that lets the user crop one image and saves the result as a PNG in the cache folder.
 * onCreate reads the source URI, output size and oval flag from the intent, locks the crop frame
 * to that aspect ratio and starts loading the image. Done requests the cropped bitmap
 * asynchronously, and the completion listener hands the result to SaveCropBitmapRunnable on
 * ExecutorHolder.pool. Back runs CropResultRunnable with false. The public fields are shared with
 * these runnables, which are given the activity itself.
 */
package com.garrolix.libs.android.common.imagepicker.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.common2.ExecutorHolder;
import app.filebrowser.ui.BaseActivity;
import app.imagepicker.listener.CropResultRunnable;
import app.imagepicker.listener.MenuItemClickListener;
import app.imagepicker.listener.SaveCropBitmapRunnable;
import app.imagepicker.listener.StartAnimationRunnable;

import com.garrolix.arithmetic.android.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

/**
 * Crops the image of KEY_IMAGE_URI to KEY_IMAGE_OUT_WIDTH x KEY_IMAGE_OUT_HEIGHT (an oval with
 * KEY_IMAGE_OUT_OVAL) and returns the PNG's path as KEY_IMAGE_OUT_PATH; Back returns nothing.
 */
public class CropImageActivity extends BaseActivity {
    public Uri imageUri = null;
    public int outWidth = 0;
    public int outHeight = 0;
    public boolean outOval = false;
    public File outputFile = null;
    public View animatedView = null;
    public CropImageView cropImageView = null;

    public int getLayoutId() {
        return R.layout.lib_common_activity_crop_image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initToolbar();
        setTitle(R.string.lib_common_cj);

        // Uri.parse throws on a null string, so callers must always pass KEY_IMAGE_URI.
        imageUri = Uri.parse(getIntent().getStringExtra("KEY_IMAGE_URI"));
        // Both sizes default to 256, which gives a square frame when the caller omits them.
        outWidth = getIntent().getIntExtra("KEY_IMAGE_OUT_WIDTH", 256);
        outHeight = getIntent().getIntExtra("KEY_IMAGE_OUT_HEIGHT", 256);
        outOval = getIntent().getBooleanExtra("KEY_IMAGE_OUT_OVAL", false);
        // The timestamp keeps each crop in its own file in the cache folder.
        outputFile = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");

        cropImageView = findViewById(R.id.civ_crop);
        cropImageView.setAspectRatio(outWidth, outHeight);
        cropImageView.setFixedAspectRatio(true);
        if (outOval) {
            cropImageView.setCropShape(CropImageView.CropShape.OVAL);
        }
        cropImageView.setOnCropImageCompleteListener((view, result) ->
                ExecutorHolder.pool.submit(new SaveCropBitmapRunnable(this, result)));
        cropImageView.setImageUriAsync(imageUri);

        animatedView = cropImageView;
        // Posting delays the fade-in until the view has been attached to the window.
        cropImageView.post(new StartAnimationRunnable(this, AnimationUtils.loadAnimation(this, android.R.anim.fade_in)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lib_common_menu_crop, menu);
        // A menu item with a custom action view does not reach onOptionsItemSelected by itself, so
        // each such view gets a MenuItemClickListener that carries its item.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getActionView() != null) {
                item.getActionView().setOnClickListener(new MenuItemClickListener(this, item));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // The message is shown before the asynchronous crop starts; the result comes back
            // through the listener set in onCreate.
            showMessageRes(R.string.lib_common_jzz);
            cropImageView.getCroppedImageAsync();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        new CropResultRunnable(this, false).run();
    }
}
