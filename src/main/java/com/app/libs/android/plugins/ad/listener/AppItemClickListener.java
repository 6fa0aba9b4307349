/*
 * Click listener for one promoted-app entry: a tap asks the package manager for the app's launch
 * intent and starts it. It opens the item's link through AppUtils.openUrl instead when no package
 * name is set or the package has no launch intent, for example when it is not installed.
 */
package com.app.libs.android.plugins.ad.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ad.popup.PromoItem;
import app.fileserver.AppUtils;
import app.ui.adapters.MultiTypeRecyclerAdapter;

/**
 * Opens a promoted app: starts it when it is installed, else opens its link.
 */
public class AppItemClickListener implements View.OnClickListener {
    public final MultiTypeRecyclerAdapter adapter;
    public final PromoItem item;

    public AppItemClickListener(MultiTypeRecyclerAdapter adapter, PromoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // A null package name goes straight to the link without a package manager lookup.
        Intent launch = item.pkgName == null ? null : context.getPackageManager().getLaunchIntentForPackage(item.pkgName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            AppUtils.openUrl(context, item.linkUrl);
        }
    }
}
