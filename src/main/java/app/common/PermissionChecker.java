/*
 * Builds the list of storage-related runtime permissions the app works with, choosing them by API
 * level. On TIRAMISU (API 33) and later it lists the three media-read permissions; on older
 * versions it lists external-storage write and read. The checker only builds this list and does
 * not request anything itself.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.garrolix.arithmetic.android.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker
{
    /**
     * Holds a permission name, which stays null when the no-argument constructor is used.
     */
    public static class PermissionItem
    {
        public String name = null;

        public PermissionItem()
        {
        }

        public PermissionItem(String name, boolean must, String reason, String noPermissionReason)
        {
            this.name = name;
        }
    }

    public List<PermissionItem> permissions = null;
    public Activity activity = null;

    /**
     * activity must not be null, because its getString supplies the localised reason text for each
     * entry.
     */
    public PermissionChecker(Activity activity)
    {
        this.activity = activity;
        this.permissions = new ArrayList<>();
        this.permissions.clear();
        // Devices at API 33 or above end with three entries, and older devices end with two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // 图片权限
            this.permissions.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES, false, activity.getString(R.string.ccsbdqqx), null));
            // 视频权限
            this.permissions.add(new PermissionItem(Manifest.permission.READ_MEDIA_VIDEO, false, activity.getString(R.string.ccsbdqqx), null));
            // 音频权限
            this.permissions.add(new PermissionItem(Manifest.permission.READ_MEDIA_AUDIO, false, activity.getString(R.string.ccsbdqqx), null));
        }
        else
        {
            // 文件写权限
            this.permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, false, activity.getString(R.string.ccsbxrqx), null));
            // 文件读权限
            this.permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, false, activity.getString(R.string.ccsbdqqx), null));
        }

        this.permissions.addAll(new ArrayList<>());
    }

}
