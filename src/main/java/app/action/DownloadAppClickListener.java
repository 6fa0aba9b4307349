/*
 * A dialog click handler that starts downloading the app's APK URL through the activity.
 */
package app.action;

import android.content.DialogInterface;

public final class DownloadAppClickListener implements DialogInterface.OnClickListener {
    public final BaseCocosActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseCocosActivity baseCocosActivity = this.activity;
        // The URL is read when the click happens, so it is the app's current apkUrl. The dialog
        // and the button index are ignored.
        baseCocosActivity.downloadApp(baseCocosActivity.getApp().apkUrl);
    }

    public DownloadAppClickListener(BaseCocosActivity baseCocosActivity) {
        this.activity = baseCocosActivity;
    }
}
