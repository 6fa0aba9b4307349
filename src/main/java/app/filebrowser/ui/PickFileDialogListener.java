/*
 * Handles the choice made in a list dialog by index. Index 0 picks files through the activity's
 * FilePicker, 1 opens a second list handled by MediaTypeClickListener, 2 launches the system
 * document picker with MIME filters, and 3 starts the web server on the activity's root path. Any
 * other index does nothing. Indexes 0 and 2 both narrow the choice by the activity's extensions.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import app.common2.FileUtils;
import app.common2.StringUtils;
import app.filepicker.FilePicker;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class PickFileDialogListener implements DialogInterface.OnClickListener {
    public final FileLibraryActivity activity;

    public PickFileDialogListener(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FileLibraryActivity act = activity;
        Objects.requireNonNull(act);
        if (which == 0) {
            // Null means no filter; an empty extensions collection counts as none too.
            String[] extensions = null;
            if (act.extensions != null && act.extensions.size() > 0) {
                extensions = act.extensions.toArray(new String[0]);
            }
            // The activity is installed as the picker's listener before the pick starts.
            act.getResultHandler().listener = act;
            if (extensions != null) {
                act.getResultHandler().pickFilesWithExtensions(act, -1, extensions);
            } else {
                // No filter configured: offer every known extension
                FilePicker picker = act.getResultHandler();
                // A set, so an extension found in more than one list is passed only once.
                Set<String> allExtensions = new HashSet<>();
                allExtensions.addAll(FileUtils.VIDEO_EXTENSIONS);
                allExtensions.addAll(FileUtils.AUDIO_EXTENSIONS);
                allExtensions.addAll(FileUtils.IMAGE_EXTENSIONS);
                picker.pickFilesWithExtensions(act, -1, allExtensions.toArray(new String[0]));
            }
        } else if (which == 1) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act);
            builder.setItems(R.array.lib_common_pick_album_items, new MediaTypeClickListener(act));
            builder.create().show();
        } else if (which == 2) {
            // Built from the same extensions; with none configured the set stays empty.
            HashSet<String> mimetypes = new HashSet<>();
            if (act.extensions != null && act.extensions.size() > 0) {
                for (String ext : act.extensions) {
                    String mimeType;
                    // Blank extensions map to null and unknown ones to "*/*".
                    if (StringUtils.isBlank(ext)) {
                        mimeType = null;
                    } else {
                        mimeType = FileUtils.normalizeSuffix(ext);
                    }
                    // These and the generic binary type are skipped because they would not narrow
                    // the picker.
                    if (mimeType != null && !"*/*".equals(mimeType) && !"application/octet-stream".equalsIgnoreCase(mimeType)) {
                        mimetypes.add(mimeType);
                    }
                }
            }
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            intent.setType("*/*");
            if (mimetypes.size() > 0) {
                intent.putExtra("android.intent.extra.MIME_TYPES", mimetypes.toArray(new String[0]));
            }
            // The chosen documents return through onActivityResult with request code 102.
            act.startActivityForResult(intent, 102);
        } else if (which == 3) {
            act.startWebServer(act.rootPath);
        }
    }
}
