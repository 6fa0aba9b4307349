/*
 * Base for picker screens: it sets the layout the subclass names, reads the file limit from the
 * launch Intent, and reports the result back. returnSelectedFiles writes the chosen URIs as a JSON
 * array to a cache file and returns that file's path. cancelPick returns a cancelled result
 * carrying the same flags. Permission results for request 1001 lead either to onPermissionsReady
 * or to a dialog whose button ends the screen.
 */
package app.imagepicker.listener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.filebrowser.ui.BaseActivity;
import app.common2.FileUtils;

import com.alibaba.fastjson.JSONArray;
import com.garrolix.arithmetic.android.R;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

public abstract class PickerBaseActivity extends BaseActivity {

    /**
     * -1 is the value kept when the launch Intent has no KEY_REQUEST_MAX_FILES extra, because
     * onCreate passes this field as the default.
     */
    public int maxFiles = -1;

    public final void returnSelectedFiles(List<Uri> list) {
        JSONArray array = new JSONArray();
        Iterator<Uri> it = list.iterator();
        while (it.hasNext()) {
            array.add(it.next().toString());
        }
        String absolutePath = getCacheDir().getAbsolutePath() + "/tmp_" + System.currentTimeMillis() + ".js";
        FileUtils.writeBytes(array.toJSONString().getBytes(Charset.forName("UTF-8")), new File(absolutePath));
        Intent intent = new Intent();
        intent.putExtra("KEY_SELECTED_FILES", absolutePath);
        intent.putExtra("KEY_IS_PICK_FILE_FLAG", true);
        intent.putExtra("KEY_PICK_FOLDER", false);
        // Both flags are set the same way in cancelPick, so the receiver finds them on either
        // result.
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Uses the same flags as returnSelectedFiles, but sets RESULT_CANCELED and sends no file path.
     */
    public final void cancelPick() {
        Intent intent = new Intent();
        intent.putExtra("KEY_IS_PICK_FILE_FLAG", true);
        intent.putExtra("KEY_PICK_FOLDER", false);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass's layout is set before maxFiles is read, so a subclass's onCreate that runs
        // after super sees both.
        setContentView(getLayoutId());
        maxFiles = getIntent().getIntExtra("KEY_REQUEST_MAX_FILES", maxFiles);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1001 is answered here alone, with one dialog; the others go to the base.
        if (requestCode != 1001) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        // A null or empty permissions array on a target of 23 or higher shows the dialog whose
        // button finishes the screen, and nothing else runs.
        if ((permissions == null || permissions.length <= 0) && targetSdkVersion >= 23) {
            showConfirmDialog(R.string.lib_common_ts, R.string.lib_common_myfwccqx, R.string.lib_common_qd, new ExitDialogClickListener(this));
            return;
        }

        // On Android 13 (TIRAMISU) and later, the three media read grants replace the write grant,
        // and all three must be granted. For example, images and video granted with audio denied
        // counts as refused. On earlier versions WRITE_EXTERNAL_STORAGE alone decides.
        boolean isGranted = false;
        boolean isImageGranted = false;
        boolean isVideoGranted = false;
        boolean isAudioGranted = false;
        // grantResults[i] is the answer for permissions[i], so both arrays are read at the same
        // index.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    isGranted = true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (permissions[i].equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        isImageGranted = true;
                }
                if (permissions[i].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        isVideoGranted = true;
                }
                if (permissions[i].equals(Manifest.permission.READ_MEDIA_AUDIO)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        isAudioGranted = true;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isGranted = isImageGranted && isVideoGranted && isAudioGranted;
        }
        // Targets below 23 go ahead whatever the grant results say, since runtime grants do not
        // apply to them. Otherwise a refusal shows the dialog that finishes the screen.
        if (isGranted || targetSdkVersion < 23) {
            onPermissionsReady();
        } else {
            showConfirmDialog(R.string.lib_common_ts, R.string.lib_common_myfwccqx, R.string.lib_common_qd, new FinishDialogClickListener(this));
        }
    }

    public abstract int getLayoutId();
    public abstract void onPermissionsReady();
    public static final int DEFAULT_VALUE = 0;
}
