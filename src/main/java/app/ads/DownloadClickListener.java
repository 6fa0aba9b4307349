/*
 * Handles the confirm button of a download prompt. URLs on one fixed short-link host open through
 * AppUtils.openUrl; every other URL becomes an ApkDownloadTask. Before running it, a probe file
 * tests write access. If the probe fails below API 33 and storage permission is missing, the task
 * is parked and permission is requested; in every other case it runs at once.
 */
package app.ads;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import app.common2.FileUtils;
import app.fileserver.AppUtils;

import java.io.File;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final AgreementActivity activity;
    public final String url;
    public DownloadClickListener(AgreementActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AgreementActivity activity = this.activity;
        String url = this.url;
        // Lower-casing and trimming apply only to this comparison; the original string is what
        // gets opened or downloaded.
        if (url.toLowerCase().trim().startsWith("https://api.examplesoft.example/s/") || url.toLowerCase().trim().startsWith("http://api.examplesoft.example/s/")) {
            AppUtils.openUrl(activity, url);
        } else {
            ApkDownloadTask task = new ApkDownloadTask(activity, url);
            boolean canWrite = false;
            File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + activity.getPackageName() + "/apks");
            try {
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Probe whether the public downloads folder is writable
            File file = new File(downloadDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".dat");
            try {
                canWrite = FileUtils.writeBytes("test".getBytes(), file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The probe is removed whatever the write result; only the boolean is kept.
            FileUtils.delete(file);
            if (canWrite) {
                task.run();
            } else {
                int targetApi = Build.VERSION.SDK_INT;
                // From API 33 on, this permission no longer grants shared-storage writes, so no
                // request is made.
                if (targetApi < 33) {
                    String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
                    // 0 is PackageManager.PERMISSION_GRANTED. The task is kept in
                    // pendingPermissionAction, and request code 88 marks this request in the
                    // result callback.
                    if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                        activity.pendingPermissionAction = task;
                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, 88);
                        return;
                    }
                }
                // No permission to ask for: the download runs and reports its own failure.
                task.run();
            }
        }
    }
}
