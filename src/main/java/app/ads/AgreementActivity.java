/*
 * Puts a one-time consent dialog in front of app start, then drives startup. onInitContent creates
 * the presenter first. It then either calls startApp at once, when the stored consent flag is
 * true, or shows a dialog whose buttons lead to AgreeClickListener or DismissFinishListener.
 * startApp hands plugin setup and a network check to the shared pool, and the presenter's
 * callbacks arrive through onComplete and onMessage. The presenter field is shared with listeners
 * in this package.
 */
package app.ads;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.garrolix.arithmetic.android.R;

import app.common.HttpUtil;
import app.common.PermissionChecker;
import app.common.PrefsCache;
import app.common2.ExecutorHolder;
import app.common2.StringUtils;
import app.net.listener.SimpleActionListener;
import app.startup.ApiRequestHelper;
import app.startup.ConfigLoadCallback;
import app.startup.NetworkChecker;
import app.startup.Presenter;
import app.startup.WelcomePresenter;

import java.util.HashMap;

/**
 * Subclasses supply the presenter, the ad container and the step to run after startup. The
 * presenter must be an ApiRequestHelper, and a WelcomePresenter when channelId is positive,
 * because later steps cast it to each.
 */
public abstract class AgreementActivity extends BaseAdActivity implements SimpleActionListener {
    /**
     * Created in startApp; null before it.
     */
    public PermissionChecker permissionChecker = null;
    public Presenter presenter = null;

    @Override
    public void onInitContent(Bundle savedInstanceState) {
        presenter = createPresenter();

        String agreementValue = PrefsCache.getInstance(app).getRaw("APP_USER_AGREEMENT");
        // Consent counts only for a non-blank value that parses as true (case-insensitive). Any
        // other text, such as "yes", shows the dialog again.
        boolean agreement = !StringUtils.isAnyBlank(agreementValue) && Boolean.parseBoolean(agreementValue);
        if (agreement) {
            startApp();
        } else {
            String yhxy = getString(R.string.lib_plugins_ysqxts);
            String yhfwxy = getString(R.string.lib_plugins_yhfwxy);
            String yhyszc = getString(R.string.lib_plugins_yhyszc);

            SpannableString spannableString = new SpannableString(yhxy);
            PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan(this, yhfwxy);
            TermsLinkSpan termsLinkSpan = new TermsLinkSpan(this, yhyszc);
            // Both link phrases must occur inside the prompt text, because indexOf returns -1 for
            // a missing one. Example: a phrase of length 6 found at index 10 spans 10 to 16.
            int yhfwxyStartIndex = yhxy.indexOf(yhfwxy);
            int yhfwxyEndIndex = yhfwxyStartIndex + yhfwxy.length();
            int yhyszcStartIndex = yhxy.indexOf(yhyszc);
            int yhyszcEndIndex = yhyszcStartIndex + yhyszc.length();
            spannableString.setSpan(privacyLinkSpan, yhfwxyStartIndex, yhfwxyEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(termsLinkSpan, yhyszcStartIndex, yhyszcEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            View dialogview = getLayoutInflater().inflate(R.layout.lib_plugins_dialog_terms_and_privacy, null);
            TextView tv_content = dialogview.findViewById(R.id.tv_content);
            AppCompatCheckBox accb_agree = dialogview.findViewById(R.id.accb_agree);
            TextView tv_disagree = dialogview.findViewById(R.id.tv_disagree);
            TextView tv_agree = dialogview.findViewById(R.id.tv_agree);
            // Starts in the unchecked look to match the unticked box; AgreeCheckListener swaps it
            // when the box changes.
            tv_agree.setBackgroundResource(R.drawable.lib_plugins_btn_disagree_selector);
            accb_agree.setOnCheckedChangeListener(new AgreeCheckListener(tv_agree));
            // Without LinkMovementMethod the clickable spans would not receive taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannableString);
            Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogview);
            // Back presses and outside taps cannot close the dialog; only its two buttons can.
            dialog.setCancelable(false);
            dialog.show();
            tv_disagree.setOnClickListener(new DismissFinishListener(this, dialog));
            tv_agree.setOnClickListener(new AgreeClickListener(this, accb_agree, dialog));
        }
    }

    public abstract Presenter createPresenter();

    public abstract void onAgreedStart();

    public void startApp() {
        // 初始化插件
        PluginInitTask pluginInitTask = new PluginInitTask(this);
        // Plugin init runs on the pool and is not awaited, so the steps below run alongside it.
        ExecutorHolder.pool.submit(pluginInitTask);

        permissionChecker = new PermissionChecker(this);
        for (PermissionChecker.PermissionItem permission : permissionChecker.permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                androidx.core.content.ContextCompat.checkSelfPermission(permissionChecker.activity, permission.name);
            } else {
                androidx.core.content.PermissionChecker.checkSelfPermission(permissionChecker.activity, permission.name);
            }
        }

        // The cast throws unless createPresenter returned an ApiRequestHelper; the network check
        // then runs on the pool.
        ApiRequestHelper requestHelper = (ApiRequestHelper) presenter;
        ExecutorHolder.pool.submit(new NetworkChecker(requestHelper));
    }

    @Override
    public void onComplete() {
        // Only a positive channel id loads the remote config; zero or a negative id finishes the
        // screen. The POST carries device info and the channel id, and ConfigLoadCallback handles
        // the reply.
        if (app.channelId > 0) {
            WelcomePresenter welcomePresenter = (WelcomePresenter) presenter;
            WelcomePresenter.LOGGER.debug("loading cfg....");
            String url = welcomePresenter.context.apiUrl + "/api/app/config/info";
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceInfo", welcomePresenter.buildParams());
            params.put("channelId", app.channelId);
            HttpUtil.postJson(url, welcomePresenter.buildHeaders(), params, new ConfigLoadCallback(welcomePresenter));
        } else {
            finish();
        }
    }

    @Override
    public void onMessage(String message) {
        // Every message gets a single button whose ExitClickListener closes all of the app's
        // stacked activities.
        showDialogText(getString(R.string.ts), message, getString(R.string.qd), new ExitClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The network check is submitted again whether or not anything was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ApiRequestHelper requestHelper = (ApiRequestHelper) presenter;
        ExecutorHolder.pool.submit(new NetworkChecker(requestHelper));
    }

    public abstract ViewGroup getAdContainer();


}
