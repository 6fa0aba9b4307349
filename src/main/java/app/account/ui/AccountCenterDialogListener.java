/*
 * Dialog button listener that reloads account information on the account center activity.
 */
package app.account.ui;

import android.content.DialogInterface;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

/**
 * 账户中心弹框按钮点击后刷新账户信息
 */
public final class AccountCenterDialogListener implements DialogInterface.OnClickListener {

    public final UnifyAccountCenterActivity activity;

    public AccountCenterDialogListener(UnifyAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog triggers the same reload.
        activity.loadAccountInfo();
    }
}
