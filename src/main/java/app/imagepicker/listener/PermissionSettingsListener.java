/*
 * Dialog button handler that opens the system screen for granting all-files access and then stops
 * the picker's refresh indicator. The which argument is not read.
 */
package app.imagepicker.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final AlbumPickerActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlbumPickerActivity activity = this.activity;
        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        activity.startActivity(intent);
        activity.refreshLayout.setRefreshing(false);
    }

    public PermissionSettingsListener(AlbumPickerActivity activity) {
        this.activity = activity;
    }
}
