/*
 * Dialog button listener that closes the score mall cart activity; OrderPayCheckCallback attaches
 * it to the payment success dialog.
 */
package app.account.ui;

import android.content.DialogInterface;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

/**
 * 支付成功确认 → 关闭Activity
 */
public final class CartFinishClick implements DialogInterface.OnClickListener {
    public final UnifyScoreMallCartActivity activity;
    public CartFinishClick(UnifyScoreMallCartActivity activity) { this.activity = activity; }
    @Override public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button closes the activity.
        activity.finish();
    }
}
