/*
 * Click listener bound to one MediaFile row of a FileListAdapter. A click asks the adapter's
 * activity to deselect that file. The file is fixed at construction, so another file needs another
 * listener.
 */
package app.filebrowser.ui;

import android.view.View;

import app.model.MediaFile;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public final class FileItemClickListener implements View.OnClickListener {
    public final FileListAdapter owner;
    public final MediaFile file;

    public FileItemClickListener(FileListAdapter owner, MediaFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        FileListAdapter owner = this.owner;
        MediaFile file = this.file;
        FileLibraryActivity activity = owner.activity;
        activity.deselectItem(file);
    }
}
