/*
 * Callback passed to LoginManager.bindWxCcc. Whatever status, code or message it reports, it posts
 * an OpenUrlTask for the stored kefu URL to the UI thread, unless the activity has been destroyed.
 */
package app.pay.activity;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import app.login.callback.StatusCallback;

public class WxKefuCallback implements StatusCallback {
    public final UnifyPayVipActivity activity;
    public final String wxCorpKefuUrl;

    public WxKefuCallback(UnifyPayVipActivity activity, String wxCorpKefuUrl) {
        this.activity = activity;
        this.wxCorpKefuUrl = wxCorpKefuUrl;
    }

    @Override
    public void onStatus(int status, int code, String message) {
        OpenUrlTask openUrlTask = new OpenUrlTask(this, this.wxCorpKefuUrl);
        if (!activity.destroyed) {
            activity.runOnUiThread(openUrlTask);
        }
    }
}
