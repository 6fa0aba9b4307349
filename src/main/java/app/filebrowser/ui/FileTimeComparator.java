package app.filebrowser.ui;

import app.model.MediaFile;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.Comparator;

public final class FileTimeComparator implements Comparator {
    public final FileLibraryActivity activity;

    public FileTimeComparator(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        MediaFile mediaFile = (MediaFile) o1;
        MediaFile mediaFile2 = (MediaFile) o2;

        boolean z0 = activity.isAllowedExtension(mediaFile.file.getName());
        boolean z1 = activity.isAllowedExtension(mediaFile2.file.getName());
        if (z0 == z1) {
            // Differences are on longs, so no int overflow from large timestamps.
            if (mediaFile2.file.lastModified() - mediaFile.file.lastModified() == 0) {
                return 0;
            } else if (mediaFile2.file.lastModified() - mediaFile.file.lastModified() < 0) {
                return -1;
            } else {
                return 1;
            }
        } else if (z0) {
            // Allowed-extension files sort ahead of the rest.
            return -1;
        }
        return 1;
    }
}
