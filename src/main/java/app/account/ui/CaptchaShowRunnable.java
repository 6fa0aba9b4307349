/*
 * Runnable that shows the captcha bitmap already stored on the login activity reached through the
 * callback.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity.CaptchaCallback;

/**
 * 显示已加载的验证码图片
 */
public final class CaptchaShowRunnable implements Runnable {

    public final CaptchaCallback callback;

    public CaptchaShowRunnable(CaptchaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // These calls touch views, so the runnable has to run on the Android UI thread.
        callback.activity.captchaImage.setImageBitmap(callback.activity.captchaBitmap);
        callback.activity.captchaImage.setVisibility(View.VISIBLE);
    }
}
