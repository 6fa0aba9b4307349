/*
 * Handles a choice from a dialog whose options are strings in a list, matched case-insensitively
 * against two string resources. The first option starts the activity's deep search. The second
 * configures the activity's shared result handler and launches the system document picker.
 * Anything else only stops the refresh indicator. The handler's max count and request code are set
 * before the picker starts, so they are already in place when the result returns.
 */
package app.imagepicker.listener;

import android.content.DialogInterface;
import android.content.Intent;

import app.filepicker.ResultHandler;
import app.common2.FileUtils;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.HashSet;
import java.util.List;

public final class FilePickDialogListener
        implements DialogInterface.OnClickListener {
    public final AlbumPickerActivity activity;
    public final List options;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlbumPickerActivity activity = this.activity;
        List<String> options = this.options;
        // which is the tapped index, in the same order as the list the dialog was built from.
        String option = options.get(which);
        if (activity.getString(R.string.lib_common_sdsswj).equalsIgnoreCase(option)) {
            activity.startDeepSearch();
        } else if (activity.getString(R.string.lib_common_syxtwjxzq).equalsIgnoreCase(option)) {
            activity.refreshLayout.setRefreshing(false);
            activity.refreshLayout.setRefreshing(false);

            // A limit of exactly one shows no hint; zero or any other value shows it.
            if (activity.maxFiles != 1) {
                activity.showInfoRes(R.string.lib_common_cawjjxdx);
            }
            ResultHandler resultHandler;
            String[] mimeTypes;
            String[] extensions = activity.extensions;
            if (extensions != null && extensions.length > 0) {
                // The set drops suffixes that normalize to the same string, and the set's
                // iteration order, not the input order, decides the array order.
                HashSet<String> suffixes = new HashSet<>();
                if (extensions.length > 0) {
                    int i = 0;
                    while (i < extensions.length) {
                        String suffix = extensions[i];
                        suffix = FileUtils.normalizeSuffix(suffix);
                        suffixes.add(suffix);
                        ++i;
                    }
                }
                mimeTypes = suffixes.toArray(new String[0]);
            } else {
                mimeTypes = null;
            }
            int maxFiles = activity.maxFiles;

            resultHandler = activity.pickResultHandler;
            resultHandler.maxCount = maxFiles;
            resultHandler.persistPermission = false;
            resultHandler.context = activity.getApplicationContext();

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            // A fresh code in 0..65534 is stored on the handler and passed to
            // startActivityForResult below, so the handler holds the code this launch's result
            // returns with.
            resultHandler.requestCode = ResultHandler.RANDOM.nextInt(65535);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            // Multiple selection stays on for every limit except exactly one, including zero.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxFiles != 1);
            intent.setType("*/*");
            if (mimeTypes != null && mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            activity.startActivityForResult(intent, resultHandler.requestCode);
        } else {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    public FilePickDialogListener(AlbumPickerActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }
}
