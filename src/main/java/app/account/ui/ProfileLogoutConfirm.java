package app.account.ui;

import android.content.DialogInterface;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountProfileActivity;
import app.main.MainApplication;
import app.login.LoginManager;

/**
 * 确认退出登录：清除当前账户后关闭页面
 */
public final class ProfileLogoutConfirm implements DialogInterface.OnClickListener {

    public final UnifyAccountProfileActivity activity;

    public ProfileLogoutConfirm(UnifyAccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginManager loginManager = LoginManager.getInstance();
        MainApplication app = activity.app;
        // The user is cleared in memory and in storage, with the account id reset to 0, before
        // the ping stops.
        app.currentUser = null;
        loginManager.saveToken(app, null);
        loginManager.saveAccountId(app, 0L);
        loginManager.stopPing();
        activity.finish();
    }
}
