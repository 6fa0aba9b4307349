/*
 * Dialog button handler that stores the KEY_AUTH_DEEP_SEARCHING flag as true in the default
 * preferences, then starts the deep search.
 */
package app.imagepicker.listener;

import android.content.DialogInterface;

import app.filebrowser.BitmapUtils;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class EnableDeepSearchClickListener implements DialogInterface.OnClickListener {

    public final AlbumPickerActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlbumPickerActivity activity = this.activity;
        // commit writes synchronously, so the flag is already stored when startDeepSearch runs.
        BitmapUtils.getDefaultPreferences(activity.getAppTyped()).edit().putBoolean("KEY_AUTH_DEEP_SEARCHING", true).commit();
        activity.startDeepSearch();
    }

    public EnableDeepSearchClickListener(AlbumPickerActivity activity) {
        this.activity = activity;
    }
}
