package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity.QrCodeCallback;

/**
 * 显示已加载的验证码图片
 */
public final class CaptchaShowRunnable implements Runnable {

    public final QrCodeCallback callback;

    public CaptchaShowRunnable(QrCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.captchaImage.setImageBitmap(callback.activity.captchaBitmap);
        callback.activity.captchaImage.setVisibility(View.VISIBLE);
    }
}
