/*
 * Shows the logged-in user's id, nickname and avatar, with logout and delete buttons whose click
 * handling lives in separate listener classes given this activity. With no current user, the
 * activity finishes itself instead of filling the views.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.BaseAdActivity;
import app.model2.AccountProfile;
import app.account.ui.ProfileLogoutPrompt;
import app.account.ui.ProfileUnregisterClick;
import app.imagecache.ImageLoader;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;

public class UnifyAccountProfileActivity extends BaseAdActivity
{
    public TextView idView = null;
    public TextView nickView = null;
    public ImageView avatarView = null;
    public View logoutButton = null;
    public TextView deleteButton = null;
    public ViewGroup adContainer;

    @Override
    public void onInitContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.lib_plugins_activity_unify_account_profile);

        initToolbar();
        setTitle(R.string.lib_plugins_zhxx);

        adContainer = findViewById(R.id.ll_ad);
        idView = (TextView) findViewById(R.id.tv_val_id);
        nickView = findViewById(R.id.tv_val_nick);
        avatarView = findViewById(R.id.iv_avatar);
        logoutButton = findViewById(R.id.btn_logout);
        deleteButton = findViewById(R.id.btn_delete);

        logoutButton.setOnClickListener(new ProfileLogoutPrompt(this));
        deleteButton.setOnClickListener(new ProfileUnregisterClick(this));

        // Listeners are attached before the null check. finish() does not return from this method,
        // so only the else branch keeps a null profile from being read.
        AccountProfile profile = app.currentUser;
        if (profile == null)
        {
            finish();
        }
        else
        {
            idView.setText("" + profile.id);
            nickView.setText(profile.name);

            if (StringUtils.isNotBlankText(profile.avatar))
            {
                ImageLoader.display(profile.avatar, avatarView);
            }
            else
            {
                // A blank avatar clears any image the view was showing.
                avatarView.setImageBitmap(null);
            }
        }
    }
}
