/*
 * Dialog click listener that requests every permission in the stored array in one call with
 * request code 1001. The outcome arrives in the activity's permission-result callback under that
 * code.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class PermissionArrayClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    public final String[] permissions;

    public PermissionArrayClickListener(BaseActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, permissions, 1001);
    }
}
