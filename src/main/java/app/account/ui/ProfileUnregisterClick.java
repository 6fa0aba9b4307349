/*
 * Click listener for the unregister button. It opens a dialog whose confirm button runs
 * ProfileUnregisterConfirm, so the request is sent only after the user agrees.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountProfileActivity;

/**
 * 注销按钮点击
 */
public final class ProfileUnregisterClick implements View.OnClickListener {

    public final UnifyAccountProfileActivity activity;

    public ProfileUnregisterClick(UnifyAccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This tap sends nothing; only the dialog's confirm button leads to the server request.
        activity.showPermissionDialog(
                R.string.lib_common_ts,
                R.string.lib_plugins_zxtsnr,
                R.string.lib_plugins_jjzx,
                new ProfileUnregisterConfirm(activity),
                R.string.lib_plugins_zyyk);
    }
}
