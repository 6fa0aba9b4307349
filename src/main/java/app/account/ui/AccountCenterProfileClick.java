/*
 * Click listener on the profile area that opens the VIP page only when an application-level flag
 * on activity.app is set.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

/**
 * 点击头像/名称 → 打开VIP页面（需要 baiduEnabled）
 */
public final class AccountCenterProfileClick implements View.OnClickListener {

    public final UnifyAccountCenterActivity activity;

    public AccountCenterProfileClick(UnifyAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is read on each click, so a change at runtime applies at once; when it is false
        // the tap does nothing.
        if (activity.app.baiduEnabled) {
            activity.openVip();
        }
    }
}
