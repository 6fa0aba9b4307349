/*
 * Dialog click listener that wraps one permission into a one-element array and requests it. It
 * uses request code 1001, the same code as PermissionArrayClickListener, so the result callback
 * cannot tell the two apart by code.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final String permission;

    public PermissionClickListener(BaseActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] permissions = {this.permission};
        ActivityCompat.requestPermissions(this.activity, permissions, 1001);
    }
}
