/*
 * Base activity that gives subclasses helpers for alert dialogs, tip toasts, message dialogs, a
 * loading dialog, permission checks, toolbar setup and title routing. Every show* overload ends in
 * showDialog, showTip or showMessage. Each of these wraps the request in a Runnable and posts it
 * with runOnUiThread, so callers may use them from worker threads. The destroyed flag is false
 * only between onCreate and onDestroy, and it gates each post so nothing is shown on an activity
 * that is not alive.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.garrolix.arithmetic.android.R;

import app.filebrowser.ThumbApplication;
import ui.dialog.LoadingDialog;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Starts true, so helpers called before onCreate post nothing; onCreate clears it and
     * onDestroy sets it again.
     */
    public boolean destroyed = true;
    public TextView titleView = null;
    public Toolbar toolbar = null;
    /**
     * Created in onCreate and read by dismissDialog, so dismissDialog must not be called before
     * onCreate.
     */
    public LoadingDialog webFileDialog = null;

    // Returns true when the permission has not been granted yet
    public boolean lacksPermission(String permission) {
        // Below API 23 one helper does the check, otherwise another; both return PERMISSION_GRANTED
        // when granted.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
                : androidx.core.content.PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        return !granted;
    }


    /**
     * Two-button form whose negative button always gets a null listener.
     */
    public void showDialogWithButton(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener,
                                     String negativeText) {
        this.showDialog(title, message, positiveText, positiveListener, negativeText, null);
    }

    /**
     * Single-button form: it passes null as the negative text and leaves the handling of that to
     * AlertDialogRunnable.
     */
    public void showDialogText(String title, String message, String positiveText,
                               DialogInterface.OnClickListener positiveListener) {
        this.showDialogWithButton(title, message, positiveText, positiveListener, null);

    }

    /**
     * All four texts are string resources resolved with getString before posting, so a bad id
     * throws on the caller's thread rather than inside the posted task.
     */
    public void showDialogRes(int title, int message, int positiveText,
                              DialogInterface.OnClickListener positiveListener, int negativeText,
                              DialogInterface.OnClickListener negativeListener) {

        this.showDialog(getString(title), getString(message), getString(positiveText),
                positiveListener, getString(negativeText), negativeListener);
    }

    /**
     * Like showDialogRes with both buttons labelled, but the negative listener is fixed to null.
     */
    public void showPermissionDialog(int title, int message, int positiveText,
                                     DialogInterface.OnClickListener positiveListener, int negativeText) {
        this.showDialog(getString(title), getString(message), getString(positiveText),
                positiveListener, getString(negativeText), null);
    }

    /**
     * Resource-id form of the single-button dialog with a caller-supplied positive listener.
     */
    public void showConfirmDialog(int title, int message, int positiveText,
                                  DialogInterface.OnClickListener positiveListener) {
        this.showDialogWithButton(getString(title),
                getString(message), getString(positiveText), positiveListener, null);
    }

    /**
     * Single-button dialog with no listener on its button.
     */
    public void showConfirm(int title, int message, int positiveText) {
        this.showDialogText(getString(title), getString(message), getString(positiveText), null);
    }

    /**
     * The resource-based tips below differ only in the icon string resource passed as showTip's
     * first argument; each uses Toast.LENGTH_LONG.
     */
    public void showWarning(int strId) {
        String messsage = getString(strId);
        this.showTip(getString(R.string.ion_ios_warning), messsage, Toast.LENGTH_LONG);
    }

    public void showSuccess(int strId) {
        String messsage = getString(strId);
        this.showTip(getString(R.string.ion_ios_checkmark_circle_outline), messsage, Toast.LENGTH_LONG);
    }

    public void showError(int strId) {
        String messsage = getString(strId);
        this.showTip(getString(R.string.ion_ios_close_circle_outline), messsage, Toast.LENGTH_LONG);
    }

    /**
     * Takes ready-made text instead of a resource id and uses the same icon as showError.
     */
    public void showErrorText(String msg) {
        this.showTip(getString(R.string.ion_ios_close_circle_outline), msg, Toast.LENGTH_LONG);
    }

    public void showInfo(int strId) {
        String messsage = getString(strId);
        this.showTip(getString(R.string.ion_ios_information_circle_outline), messsage, Toast.LENGTH_LONG);
    }

    /**
     * Uses the same icon and duration as showInfo.
     */
    public void showInfoRes(int strId) {
        String messsage = getString(strId);
        this.showTip(getString(R.string.ion_ios_information_circle_outline), messsage, Toast.LENGTH_LONG);
    }

    public void showMessageRes(int resId) {
        String message = this.getString(resId);
        this.showMessage(message);
    }

    /**
     * The runnable is built even after destruction, but it is only posted while the activity is
     * alive; duration is passed through to the toast unchanged.
     */
    public void showTip(String icon, final String message, final int duration) {
        ToastRunnable toastRunnable = new ToastRunnable(this, icon, message, duration);
        if (!this.destroyed) {
            this.runOnUiThread(toastRunnable);
        }
    }

    public void showMessage(String message) {
        TextDialogRunnable textDialogRunnable = new TextDialogRunnable(this, message);
        if (!this.destroyed) {
            this.runOnUiThread(textDialogRunnable);
        }
    }

    /**
     * Central point for every alert: it packs the texts and listeners into an AlertDialogRunnable
     * and posts it, passing null entries through unchanged.
     */
    public void showDialog(final String title, final String message, final String positiveText,
                           final DialogInterface.OnClickListener positiveListener, final String negativeText,
                           final DialogInterface.OnClickListener negativeListener) {
        AlertDialogRunnable builderTask = new AlertDialogRunnable(this, title, message, positiveText,
                positiveListener, negativeText, negativeListener);

        if (!this.destroyed) {
            runOnUiThread(builderTask);
        }
    }


    public void dismissDialog() {
        // The method reference reads webFileDialog now, so a null dialog fails here at once
        // instead of in the posted task.
        Runnable dismissTask = this.webFileDialog::dismiss;
        if (!this.destroyed) {
            this.runOnUiThread(dismissTask);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled, and only the first grant result is checked; an empty
        // array, as after a cancelled request, shows nothing.
        if (1001 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // On denial, shows a dialog whose positive button runs an AppSettingsClickListener
                // and whose negative button has no listener.
                this.showPermissionDialog(R.string.lib_common_ts, R.string.lib_common_njjlsqdqgnwfsy,
                        R.string.lib_common_qsq,
                        new AppSettingsClickListener(this), R.string.lib_common_qd);
            }
        }
    }

    /**
     * Requires a layout that has already been set and contains R.id.toolbar. getSupportActionBar
     * is read after setSupportActionBar so that it returns the toolbar's action bar.
     */
    public void initToolbar() {
        this.toolbar = this.findViewById(R.id.toolbar);
        this.toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Navigation button clicks go to ReloadClickListener, not to goBack.
        this.toolbar.setNavigationOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void setTitle(final CharSequence title) {
        // The lookup is retried on every call while tv_title is missing, so a view inflated later
        // is still found.
        if (this.titleView == null) {
            this.titleView = this.findViewById(R.id.tv_title);
        }

        // Priority is the custom title view, then the toolbar, then the framework title; for
        // example, a layout with a toolbar but no tv_title puts the text on the toolbar.
        if (this.titleView != null) {
            this.titleView.setText(title);
        } else if (this.toolbar != null) {
            this.toolbar.setTitle(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource and then goes through the same fallback as the text overload.
        this.setTitle(getString(resId));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
    }

    public void goBack() {
        this.onBackPressed();
    }

    /**
     * Unchecked cast chosen by the caller. It fails with ClassCastException inside the method if
     * the Application is not a ThumbApplication, and at the call site if it is not the requested
     * subclass.
     */
    public <T extends ThumbApplication> T getAppTyped() {
        return (T) getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webFileDialog = new LoadingDialog(this);
        // Set last, so the helpers become active only once the loading dialog exists.
        this.destroyed = false;
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so any tip or dialog requested during teardown is dropped.
        destroyed = true;
        super.onDestroy();
    }


}
