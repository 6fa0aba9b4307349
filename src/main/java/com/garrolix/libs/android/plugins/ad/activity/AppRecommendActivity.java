/*
 * Shows the app's promoted apps as a vertical list with dividers. onInitContent sets up the
 * screen, reads recommendApps from the application and builds an adapter that fills each row from
 * a PromoItem. When extraConfig is null, or the list is null or empty, it shows an error and
 * closes the screen instead. Each row shows a title, an info text, an optional background color
 * and image and an optional icon, and gets a click listener built from its item.
 */
package com.garrolix.libs.android.plugins.ad.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ItemViewHolder;
import app.ui.adapters.MultiTypeRecyclerAdapter;
import app.ui.adapters.ViewTyped;
import app.imagecache.ImageLoader;
import app.fileserver.Logger;
import app.main.MainApplication;
import com.app.libs.android.plugins.ad.listener.AppItemClickListener;
import app.ad.popup.PromoItem;
import app.ads.BaseAdActivity;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;

import java.util.List;

public class AppRecommendActivity extends BaseAdActivity {
    public RecyclerView recyclerView = null;
    public MultiTypeRecyclerAdapter<PromoItem> adapter = null;

    static {
        new Logger(AppRecommendActivity.class.getSimpleName()).enabled = Logger.defaultEnabled;
    }

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_app_recommend);
        initToolbar();
        setTitle(R.string.lib_plugins_yytj);

        recyclerView = findViewById(R.id.rv_apps);

        // extraConfig is checked first; if it is missing, the list is never read and the screen
        // closes.
        MainApplication mainApplication = this.app;
        if (mainApplication.extraConfig == null) {
            showError(R.string.lib_plugins_zwsj);
            finish();
            return;
        }

        List<PromoItem> adLoaders = mainApplication.recommendApps;

        // A null list and an empty list both fall to the else branch, which closes the screen with
        // the same message as a missing config.
        if (adLoaders != null && adLoaders.size() > 0) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            DividerItemDecoration divider = new DividerItemDecoration(this, RecyclerView.VERTICAL);
            recyclerView.addItemDecoration(divider);//添加分割线
            adapter = new MultiTypeRecyclerAdapter() {
                @Override
                public void bindItem(ItemViewHolder itemViewHolder, ViewTyped viewTyped, int position, int type) {
                    // Only PromoItem objects are put in this adapter, so the cast holds.
                    PromoItem promoItem = (PromoItem) viewTyped;
                    ImageView iv_bg = (ImageView) itemViewHolder.findView(R.id.iv_bg);
                    ImageView iv_icon = (ImageView) itemViewHolder.findView(R.id.iv_icon);
                    itemViewHolder.setText(R.id.tv_title, promoItem.title);
                    itemViewHolder.setText(R.id.tv_info, promoItem.info);

                    // A blank or unparsable color (caught and logged) leaves the row clear, so a
                    // recycled row never keeps an earlier item's color.
                    itemViewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    if (StringUtils.isAllNotBlank(promoItem.bgColor)) {
                        try {
                            itemViewHolder.itemView.setBackgroundColor(Color.parseColor(promoItem.bgColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The image is cleared when the URL is blank because rows are recycled;
                    // otherwise a row could show an earlier item's picture.
                    if (StringUtils.isAllNotBlank(promoItem.bgUrl)) {
                        ImageLoader.display(promoItem.bgUrl, iv_bg);
                    } else {
                        iv_bg.setImageBitmap(null);
                    }
                    // A blank icon URL clears and hides the icon. The other branch makes it
                    // visible again, since a recycled row may have been hidden for an earlier
                    // item.
                    if (StringUtils.isBlank(promoItem.iconUrl)) {
                        iv_icon.setImageBitmap(null);
                        iv_icon.setVisibility(View.GONE);
                    } else {
                        iv_icon.setVisibility(View.VISIBLE);
                        ImageLoader.display(promoItem.iconUrl, iv_icon);
                    }

                    // Inside the anonymous class, this is the adapter, not the activity.
                    itemViewHolder.itemView.setOnClickListener(new AppItemClickListener(this, promoItem));
                }
            };
            // Maps view type 1 to the row layout. items is assigned the application's list itself,
            // not a copy.
            adapter.layoutIds.put(1, R.layout.lib_plugins_activity_app_recommend_item);
            adapter.items = adLoaders;
            recyclerView.setAdapter(adapter);
        } else {
            showError(R.string.lib_plugins_zwsj);
            finish();
            return;
        }
    }

}
