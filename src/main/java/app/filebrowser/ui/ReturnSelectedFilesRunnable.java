/*
 * Writes the absolute paths of the given MediaFiles as a JSON array to a timestamped file in the
 * cache directory. It then returns that file's path, not the paths themselves, under the
 * KEY_SELECTED_FILES extra with RESULT_OK, and finishes the activity. The receiver has to read and
 * parse the file to get the list.
 */
package app.filebrowser.ui;

import android.app.Activity;
import android.content.Intent;

import app.common2.FileUtils;
import app.model.MediaFile;
import com.alibaba.fastjson.JSON;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ReturnSelectedFilesRunnable implements Runnable {
    public final FileLibraryActivity activity;
    public final List files;

    public ReturnSelectedFilesRunnable(FileLibraryActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        List files = this.files;
        ArrayList paths = new ArrayList();
        for (int i = 0; i < files.size(); i++) {
            MediaFile mediaFile = (MediaFile) files.get(i);
            paths.add(mediaFile.file.getAbsolutePath());
        }

        // Names differ only by the millisecond timestamp, so two calls in the same millisecond
        // write to the same file, the later one replacing the earlier.
        String tmpPath = activity.getCacheDir().getAbsolutePath() + "/tmp_" + System.currentTimeMillis() + ".js";
        String jsonStr = JSON.toJSONString(paths);
        File tmpFile = new File(tmpPath);
        // Encoded explicitly as UTF-8, so non-ASCII characters in paths do not depend on the
        // platform's default charset.
        byte[] data = jsonStr.getBytes(Charset.forName("UTF-8"));
        FileUtils.writeBytes(data, tmpFile);

        Intent intent = new Intent();
        intent.putExtra("KEY_SELECTED_FILES", tmpPath);
        activity.setResult(Activity.RESULT_OK, intent);
        // finish only schedules the close, so the activity is still usable for the dismissDialog
        // call that follows.
        activity.finish();
        activity.dismissDialog();
    }
}
