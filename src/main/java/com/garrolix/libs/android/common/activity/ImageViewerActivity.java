/*
 * Image viewer that reads a JSON array of URI strings from a file named in the intent and pages
 * through the images in a ViewPager, with a "current/total" toolbar title. ImagePagerAdapter
 * inflates each page and gives its SubsamplingScaleImageView the page URI and a
 * HideOnReadyListener, which hides the loading view when the image is ready. The start page comes
 * from the SELECTED_INDEX extra and is applied by a PageSwitchTask run on the UI thread. A blank
 * file path shows a message and closes the screen.
 */
package com.garrolix.libs.android.common.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fileserver.Logger;
import app.common2.FileUtils;
import app.common2.StringUtils;
import app.filebrowser.ui.BaseActivity;
import app.filebrowser.ui.PageSwitchTask;

import com.alibaba.fastjson.JSON;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garrolix.arithmetic.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity {
    static {
        boolean enabled = Logger.defaultEnabled;
        new Logger(ImageViewerActivity.class.getSimpleName()).enabled = enabled;
    }

    /**
     * Uses each inflated page view as its own key object, which is why isViewFromObject compares
     * by identity and destroyItem can remove the object directly.
     */
    public static class ImagePagerAdapter extends PagerAdapter {

        /**
         * onCreate replaces this list as a whole, and notifyDataSetChanged has to follow any
         * change so the pager picks up the new count.
         */
        public List<Uri> imageUris = new ArrayList<>();

        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * One page: the image, tiled by SubsamplingScaleImageView, under a loading view that
         * hides once the image is ready.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.lib_common_activity_image_viewer_page, container, false);
            SubsamplingScaleImageView imageView = page.findViewById(R.id.ssiv_image);
            imageView.setOnImageEventListener(new HideOnReadyListener(page.findViewById(R.id.pb_loading)));
            imageView.setImage(ImageSource.uri(imageUris.get(position)));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public ViewGroup adTopLayout;
    /**
     * Only onReady acts. Every other event is ignored, so after a load error the loading view
     * stays visible.
     */
    public static class HideOnReadyListener implements SubsamplingScaleImageView.OnImageEventListener {

        public View targetView = null;

        public HideOnReadyListener(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onImageLoaded() {

        }

        @Override
        public void onPreviewLoadError(Exception e) {

        }

        @Override
        public void onImageLoadError(Exception e) {

        }

        @Override
        public void onTileLoadError(Exception e) {

        }

        @Override
        public void onPreviewReleased() {

        }

        @Override
        public void onReady() {
            // Any animation on the view is cancelled before the view is hidden, so it does not
            // keep running on a view that is gone.
            Animation anim = targetView.getAnimation();
            if (anim != null) {
                anim.cancel();
            }
            targetView.setVisibility(View.GONE);
        }
    }

    public ViewGroup adBottomLayout = null;

    public ViewPager imagePager = null;
    /**
     * Built along with the activity so the page listener can read getCount as soon as it is
     * attached.
     */
    public ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_activity_image_viewer);
        initToolbar();

        adTopLayout = findViewById(R.id.ll_ad_top);
        adBottomLayout = findViewById(R.id.ll_ad_bottom);
        imagePager = findViewById(R.id.vp_images);

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at zero, so selecting index 2 of 5 images shows "3/5".
                setTitle((position + 1) + "/" + pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imagePager.setAdapter(pagerAdapter);

        // Defaults to the first page when the extra is missing.
        int position = getIntent().getIntExtra("SELECTED_INDEX", 0);

        String uriListFilePath = getIntent().getStringExtra("IMAGE_URIS_JSON_FILES");


        if (StringUtils.isNotBlankText(uriListFilePath)) {

            File uriJsonFile = new File(uriListFilePath);
            // The file has to hold a JSON array of strings; for example, a two-element array gives
            // two pages, with each element parsed by Uri.parse.
            List<String> uriStrings = JSON.parseArray(FileUtils.readText(uriJsonFile), String.class);

            List<Uri> imageUris = new ArrayList<>();
            for (String uri : uriStrings) {
                imageUris.add(Uri.parse(uri));
            }
            pagerAdapter.imageUris = imageUris;
            pagerAdapter.notifyDataSetChanged();
            // onPageSelected does not fire for a start page of 0, so the start page gets its title here
            setTitle((position + 1) + "/" + pagerAdapter.getCount());

            PageSwitchTask task = new PageSwitchTask(ImageViewerActivity.this, position);
            // The page switch is queued only while the activity has not been destroyed.
            if (!destroyed) {
                runOnUiThread(task);
            }
        } else {
            // Without a file path there is nothing to show, so the user sees a message and the
            // screen closes.
            showInfo(R.string.lib_common_cscw);
            finish();
        }
    }
}
