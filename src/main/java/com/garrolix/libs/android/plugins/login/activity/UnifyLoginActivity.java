/*
 * Builds a login screen that shows only the sign-in methods LoginManager reports as enabled and
 * sends each method's result to the server through LoginPresenter. onInitContent hides every
 * control, then reveals and wires the enabled ones, and finally creates the presenter. The click
 * and focus listeners and the presenter are all given this activity. onData turns the data
 * gathered for a login type into request parameters and a type-specific endpoint, while onResult
 * and onLoginError show a message and close the progress dialog. submitPwdLogin checks the account
 * and password fields, then downloads a captcha image into the cache and keeps the decoded bitmap
 * in captchaBitmap until it is replaced or onDestroy recycles it.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.filebrowser.BitmapUtils;
import app.ads.BaseAdActivity;
import app.ads.GuardedRunnable;
import app.common.HttpUtil;
import app.login.LoginManager;
import app.login.api.LoginContract;
import app.login.impl.LoginPresenter;
import app.login.callback.ResultCallback;
import app.account.ui.LoginButtonClick;
import app.account.ui.LoginFocusChangeListener;
import app.account.ui.LoginInputResetTask;
import app.account.ui.WeChatLoginClickListener;
import app.account.ui.CaptchaShowRunnable;
import app.account.ui.GoogleLoginClickListener;
import app.account.ui.LoginSubmitListener;
import app.account.ui.FacebookLoginClickListener;
import app.account.ui.QqLoginClickListener;
import app.login.ui.LoginView;
import app.startup.ApiRequestHelper;
import app.net.http.FileDownloadCallback;
import app.common2.FileUtils;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.ClearEditText;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UnifyLoginActivity extends BaseAdActivity implements ResultCallback, LoginView {
    public View pwdTipsLayout = null;
    public ClearEditText accountInput = null;
    public ClearEditText pwdInput = null;

    public View captchaLayout = null;
    public ClearEditText captchaInput = null;
    public ImageView captchaImage = null;
    public View captchaRefreshButton = null;

    public View loginPwdButton = null;
    public View weixinLoginButton = null;
    public View qqLoginButton = null;
    public View googleLoginButton = null;
    public View facebookLoginButton = null;

    /**
     * Declared as the contract, but onData casts it to LoginPresenter in every case, so it must
     * stay a LoginPresenter.
     */
    public LoginContract presenter = null;

    /**
     * Holds the latest decoded captcha. Each download replaces it and recycles the old one on the
     * UI thread, and onDestroy recycles and clears it.
     */
    public Bitmap captchaBitmap = null;

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_login);
        initToolbar();
        setTitle(R.string.lib_plugins_dlzc);

        // layout
        pwdTipsLayout = findViewById(R.id.rl_login_pwd_tips);

        accountInput = findViewById(R.id.et_account_id);
        pwdInput = findViewById(R.id.et_pwd);

        captchaLayout = findViewById(R.id.cl_captcha);

        captchaInput = findViewById(R.id.et_captcha);
        captchaImage = findViewById(R.id.iv_captcha);
        captchaRefreshButton = findViewById(R.id.itv_captcha_refresh);

        loginPwdButton = findViewById(R.id.btn_login_pwd);

        weixinLoginButton = findViewById(R.id.btn_login_weixin);
        qqLoginButton = findViewById(R.id.btn_login_qq);
        googleLoginButton = findViewById(R.id.btn_login_google);
        facebookLoginButton = findViewById(R.id.btn_login_facebook);

        // Every control starts hidden, and the checks below reveal only the enabled ones, so a
        // disabled method never shows a button or gets a listener.
        pwdTipsLayout.setVisibility(View.GONE);

        accountInput.setVisibility(View.GONE);
        pwdInput.setVisibility(View.GONE);

        captchaLayout.setVisibility(View.GONE);

        loginPwdButton.setVisibility(View.GONE);

        weixinLoginButton.setVisibility(View.GONE);
        qqLoginButton.setVisibility(View.GONE);
        googleLoginButton.setVisibility(View.GONE);
        facebookLoginButton.setVisibility(View.GONE);

        // 展示启用的登录模式
        if (LoginManager.getInstance().isLoginTypeEnabled(6)){
            // Type 6 reveals the whole account, password and captcha block together with its
            // submit button.
            pwdTipsLayout.setVisibility(View.VISIBLE);

            accountInput.setVisibility(View.VISIBLE);
            pwdInput.setVisibility(View.VISIBLE);

            captchaLayout.setVisibility(View.VISIBLE);

            loginPwdButton.setVisibility(View.VISIBLE);

            // init layout events;
            captchaInput.setOnFocusChangeListener(new LoginFocusChangeListener(this));
            // Listeners are attached only inside this branch, so with type 6 disabled the captcha
            // refresh and submit views stay inert as well as hidden.
            captchaRefreshButton.setOnClickListener(new LoginButtonClick(this));
            loginPwdButton.setOnClickListener(new LoginSubmitListener(this));
        }

        // Each remaining type maps to one button and one click listener; several can be visible at
        // once, and none is if LoginManager enables none.
        if (LoginManager.getInstance().isLoginTypeEnabled(1)){
            weixinLoginButton.setVisibility(View.VISIBLE);
            weixinLoginButton.setOnClickListener(new WeChatLoginClickListener(this));
        }
        if (LoginManager.getInstance().isLoginTypeEnabled(2)){
            qqLoginButton.setVisibility(View.VISIBLE);
            qqLoginButton.setOnClickListener(new QqLoginClickListener(this));
        }
        if (LoginManager.getInstance().isLoginTypeEnabled(4)){
            googleLoginButton.setVisibility(View.VISIBLE);
            googleLoginButton.setOnClickListener(new GoogleLoginClickListener(this));
        }
        if (LoginManager.getInstance().isLoginTypeEnabled(5)){
            facebookLoginButton.setVisibility(View.VISIBLE);
            facebookLoginButton.setOnClickListener(new FacebookLoginClickListener(this));
        }

        // Created last, after every view is found, with app from the base activity and this screen
        // as the view it reports to.
        presenter = new LoginPresenter(app, this);
    }

    /**
     * Receives the downloaded captcha image for this screen.
     */
    public abstract class CaptchaCallback extends FileDownloadCallback {
        /**
         * Exposes the enclosing activity on the callback, so code given only the callback, such as
         * the CaptchaShowRunnable built in onSuccess, can still reach this screen.
         */
        public final UnifyLoginActivity activity = UnifyLoginActivity.this;
    }

    public final void submitPwdLogin(View button) {
        // Both fields are trimmed, so surrounding spaces are dropped before the blank checks.
        String account = accountInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();

        // Zero means no error; otherwise it holds the one warning to show. With both fields empty,
        // only the account warning shows and only its field shakes, because the account is tested
        // first.
        int msgResId = 0;

        if (StringUtils.isBlank(account)) {
            msgResId = R.string.lib_plugins_qsrzhiddhyx;
            BitmapUtils.shakeView(accountInput);
        } else if (StringUtils.isBlank(pwd)) {
            msgResId = R.string.lib_plugins_qsrmm;
            BitmapUtils.shakeView(pwdInput);
        }

        if (msgResId != 0) {
            showWarning(msgResId);
            return;
        }

        // Shows a loading message; both the success and the error callback below end by calling
        // dismissDialog.
        showMessageRes(R.string.lib_common_jzz);

        LoginManager loginManager = LoginManager.getInstance();
        FileDownloadCallback callback = new CaptchaCallback() {

                    // Size and progress reports are ignored; only the finished file or an error is
                    // acted on.
                    @Override
                    public void onLength(long length) {

                    }

                    @Override
                    public void onProgress(long current, long length) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The downloaded file arrives as the data object.
                        File file = (File) data;

                        // The previous bitmap is recycled on the UI thread once the new one is
                        // showing, so the image view never draws a recycled bitmap.
                        Bitmap previous = captchaBitmap;
                        // decodeFile returns null if the file cannot be decoded, which leaves
                        // captchaBitmap null.
                        captchaBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                        // The show task is wrapped in a GuardedRunnable with this activity and
                        // posted only while the screen is not destroyed.
                        GuardedRunnable task = new GuardedRunnable(UnifyLoginActivity.this, new CaptchaShowRunnable(this));
                        if (!destroyed) {
                            runOnUiThread(task);
                        }
                        // On the first download there is no earlier bitmap, so nothing is
                        // recycled.
                        if (previous != null) {
                            runOnUiThread(previous::recycle);
                        }

                        dismissDialog();
                    }

                    @Override
                    public void onError(int code, String message, Object data) {
                        // Any download error gives the same captcha error message.

                        dismissDialog();
                        showError(R.string.lib_plugins_jzyzmcw);
                    }
                };
        // Throws NullPointerException at once if LoginManager.getInstance returned null.
        Objects.requireNonNull(loginManager);

        // 下载验证码
        File captchaFile = new File(app.getCacheDir().getAbsolutePath() + "/cap.gif");
        // The same cache path is used every time, so each download overwrites the previous captcha
        // file; prepareFile runs on it before the download starts.
        FileUtils.prepareFile(captchaFile);
        ApiRequestHelper requestHelper = new ApiRequestHelper(app, null);
        new HashMap<String, Object>().put("deviceInfo", requestHelper.buildParams());
        // Math.random() makes each captcha URL distinct, so no cache between app and server can
        // hand back an earlier image; the outcome goes to the callback built above.
        HttpUtil.download(app.apiUrl + "/api/captcha?r=" + Math.random(), captchaFile, true, false, callback);
    }

    // 响应登录错误事件
    public void onLoginError(int loginType, String message) {
        // Only a failed type 6 login posts LoginInputResetTask, guarded and only while not
        // destroyed; every type then gets the failure message.
        if (loginType == 6) {
            GuardedRunnable task = new GuardedRunnable(this, new LoginInputResetTask(this));
            if (!destroyed) {
                runOnUiThread(task);
            }
        }
        // The failure text gets ": " and the server message.
        showErrorText(getString(R.string.lib_plugins_dlsb,
                ": " + message
        ));
        // Runs for every login type, so the progress dialog closes on any reported error.
        dismissDialog();
    }

    // data回调
    @Override
    public void onData(int loginType, Map<String, Object> data) {
        // The progress message appears before the switch for every type, including unsupported
        // ones, whose branch dismisses it again.
        showMessageRes(R.string.lib_plugins_zzdl);

        // Each case starts from the presenter's buildParams map, adds that method's fields, and
        // posts to the matching endpoint under apiUrl, passing the same type number to
        // requestLogin.
        switch (loginType) {
            case 6: {
                // Unlike the Google and Facebook cases, no blank check is made here; a missing key
                // yields null, which is put into the request unchanged.
                String account = (String) data.get("KAI1");
                String pwd = (String) data.get("KPD1");
                String captcha = (String) data.get("KCPC1");
                LoginPresenter loginPresenter = (LoginPresenter) presenter;
                Map<String, Object> params = loginPresenter.buildParams();
                params.put("username", account);
                params.put("password", pwd);
                params.put("code", captcha);
                loginPresenter.requestLogin(6, loginPresenter.context.apiUrl + "/api/app/account/login/pwd2", params);
            }
                break;
            case 1: {
                String code = (String) data.get("WEIXIN_LOGIN_CODE");
                LoginPresenter loginPresenter = (LoginPresenter) presenter;
                Map<String, Object> params = loginPresenter.buildParams();
                params.put("code", code);
                loginPresenter.requestLogin(1, loginPresenter.context.apiUrl + "/api/app/account/login/wx", params);
            }
                break;
            case 2: {
                String code = (String) data.get("QQ_LOGIN_CODE");
                LoginPresenter loginPresenter = (LoginPresenter) presenter;
                Map<String, Object> params = loginPresenter.buildParams();
                params.put("code", code);
                loginPresenter.requestLogin(2, loginPresenter.context.apiUrl + "/api/app/account/login/qq", params);
            }
                break;
            case 4: {
                String googleId = (String) data.get("GA02");
                String googleName = (String) data.get("GA04");
                String googleAvatar = (String) data.get("GA07");
                String googleIdToken = (String) data.get("GA05");
                String googleServerAuthCode = (String) data.get("GA06");
                LoginPresenter loginPresenter = (LoginPresenter) presenter;
                // Avatar is the only Google value allowed to be blank. If any other is missing, no
                // request is sent and onLoginError reports type 4 with "lost param", provided the
                // presenter still has a view.
                if (StringUtils.isAnyBlank(googleId, googleName, googleIdToken, googleServerAuthCode)) {
                    LoginView view = loginPresenter.loginView;
                    if (view != null) {
                        ((UnifyLoginActivity) view).onLoginError(4, "lost param");
                    }
                } else {
                    Map<String, Object> params = loginPresenter.buildParams();
                    params.put("googleId", googleId);
                    params.put("googleName", googleName);
                    params.put("googleAvatar", googleAvatar);
                    params.put("googleIdToken", googleIdToken);
                    params.put("googleServerAuthCode", googleServerAuthCode);
                    loginPresenter.requestLogin(4, loginPresenter.context.apiUrl + "/api/app/account/login/google", params);
                }
            }
                break;
            case 5: {
                String facebookId = (String) data.get("FB01");
                String facebookName = (String) data.get("FB02");
                String facebookAvatar = (String) data.get("FB03");
                String facebookAccessToken = (String) data.get("FB05");
                String facebookGender = (String) data.get("FB04");
                LoginPresenter loginPresenter = (LoginPresenter) presenter;
                // Here the ID, name and access token are required; avatar and gender may be blank
                // and are sent as they are.
                if (StringUtils.isAnyBlank(facebookId, facebookName, facebookAccessToken)) {
                    LoginView view = loginPresenter.loginView;
                    if (view != null) {
                        ((UnifyLoginActivity) view).onLoginError(5, "lost param");
                    }
                } else {
                    Map<String, Object> params = loginPresenter.buildParams();
                    params.put("facebookId", facebookId);
                    params.put("facebookName", facebookName);
                    params.put("facebookAvatar", facebookAvatar);
                    params.put("facebookGender", facebookGender);
                    params.put("facebookAccessToken", facebookAccessToken);
                    loginPresenter.requestLogin(5, loginPresenter.context.apiUrl + "/api/app/account/login/facebook", params);
                }
            }
                break;
            default:
                // An unrecognised type shows the unsupported message and closes the dialog, since
                // no request follows.
                showError(R.string.lib_plugins_dlfsbzc);
                dismissDialog();
        }
    }

    /**
     * 重写销毁方法
     */
    @Override
    public void onDestroy() {
        // Recycled before super.onDestroy and the field is then cleared, so the pixel memory is
        // freed and this field can no longer hand out the bitmap.
        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
        }
        captchaBitmap = null;
        super.onDestroy();
    }

    // 事件回调
    @Override
    public void onResult(int type, int result, String msg) {
        // Result 2 shows the failure text with the message appended after a line break, e.g.
        // "timeout" adds "\r\ntimeout", or with nothing appended when it is blank. Result 1 shows
        // the unsupported message. Any other value shows nothing but still closes the dialog.
        if (result == 2) {
            showErrorText(getString(R.string.lib_plugins_dlsb,
                    StringUtils.isBlank(msg) ? "" : "\r\n" + msg
            ));

        } else if (result == 1) {
            showError(R.string.lib_plugins_dlfsbzc);
        }
        dismissDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to LoginManager after the base class has handled it.
        LoginManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

}
