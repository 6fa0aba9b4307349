/*
 * Dialog that collects a single text code and, on confirm, redeems it for the signed-in account.
 * The confirm path reaches the hosting UnifyAccountCenterActivity through the callback. It warns
 * on a blank value, sends the user to login when nobody is signed in, and otherwise posts the code
 * with device data and the account id. The response goes through AccountLoginCallback to an
 * ExchangeResultCallback. Clear empties the field and keeps the dialog open, while confirm and
 * cancel both dismiss it.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.account.ui.ExchangeResultCallback;
import app.common.HttpUtil;
import app.common2.StringUtils;
import app.login.AccountLoginCallback;
import app.login.LoginManager;
import app.model2.AccountProfile;
import app.main.MainApplication;
import app.startup.ApiRequestHelper;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity.ActivityAccountCallback;

import java.util.HashMap;

public class InputDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    public static final int NONE = 0;

    public TextView titleView;
    public EditText inputField;
    public ImageButton clearButton;
    public View cancelButton;
    public View confirmButton;

    /**
     * Must be set before confirm is tapped; with null, confirm just dismisses.
     */
    public AccountCallback callback = null;

    public InputDialog(Context context) {
        super(context, R.style.LibCommonDialogInput);

        titleView = null;
        inputField = null;
        clearButton = null;
        cancelButton = null;
        confirmButton = null;
        callback = null;

        // The layout must be set before the findViewById calls, which would otherwise return null.
        setContentView(R.layout.lib_common_dialog_input);

        titleView = findViewById(R.id.tv_title);
        inputField = findViewById(R.id.et_text);
        clearButton = findViewById(R.id.ib_clear);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_ok);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        setOnCancelListener(this);
    }

    @Override
    public void setTitle(int resId) {
        // The title goes into the custom layout's text view rather than the window title.
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            inputField.setText(null);
            return;
        } else if (v == confirmButton) {
            if (callback != null) {
                String value = inputField.getText().toString();
                // Confirm assumes the callback is an ActivityAccountCallback.
                UnifyAccountCenterActivity activity = ((ActivityAccountCallback) callback).activity;
                // A blank or whitespace-only code never reaches the network; the activity shows a
                // prompt and asks again, and this dialog is dismissed below.
                if (StringUtils.isBlank(value)) {
                    activity.showWarning(R.string.lib_plugins_qsrdhm);
                    activity.showDeleteAccountDialog();
                } else if (activity.app.isNotLoggedIn()) {
                    activity.login();
                } else {
                    // The loading message is shown before the request; the ExchangeResultCallback
                    // built from the activity handles the outcome.
                    activity.showMessageRes(R.string.lib_common_jzz);
                    LoginManager loginManager = LoginManager.getInstance();
                    MainApplication app = activity.app;
                    ExchangeResultCallback resultCallback = new ExchangeResultCallback(activity);
                    AccountProfile profile = app.currentUser;
                    if (profile == null) {
                        // With no current profile, failure is reported straight to the result
                        // callback with that error code, without any request.
                        resultCallback.onResult(false, null, 100008);
                    } else {
                        ApiRequestHelper helper = new ApiRequestHelper(app, null);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("deviceInfo", helper.buildParams());
                        params.put("accountId", profile.id);
                        params.put("code", value);
                        // The request body carries the device parameters, the account id and the
                        // raw code; headers come from the same ApiRequestHelper.
                        HttpUtil.postJson(app.apiUrl + "/api/app/account/redeem", helper.buildHeaders(), params,
                                new AccountLoginCallback(loginManager, helper, resultCallback));
                    }
                }
            }
        } else if (v != cancelButton) {
            // Taps from views other than the three buttons leave the dialog open.
            return;
        }
        // Reached by confirm, whatever its outcome, and by cancel.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 取消时无需处理
    }

    @Override
    public void show() {
        super.show();
        // Posting defers the keyboard request until the current main-thread work, including this
        // show call, has finished.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputField, 0);
            }
        });
    }

    public interface AccountCallback {
    }

}
