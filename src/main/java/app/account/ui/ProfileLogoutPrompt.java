/*
 * Click listener for the logout button. It shows a dialog whose confirm button runs
 * ProfileLogoutConfirm, and that clears the saved account and closes the profile page.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountProfileActivity;

/**
 * 退出登录按钮点击
 */
public final class ProfileLogoutPrompt implements View.OnClickListener {

    public final UnifyAccountProfileActivity activity;

    public ProfileLogoutPrompt(UnifyAccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPermissionDialog(
                R.string.lib_common_ts,
                R.string.lib_plugins_qdtcdqzhm,
                R.string.lib_common_qd,
                new ProfileLogoutConfirm(activity),
                R.string.lib_common_qx);
    }
}
