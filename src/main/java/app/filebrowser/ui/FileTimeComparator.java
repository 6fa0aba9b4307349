/*
 * Orders MediaFile items so that names the activity accepts by extension come before the rest.
 * Within each group, the most recently modified file comes first. For example, two accepted files
 * modified at 2000 and 3000 ms sort with 3000 first. An accepted file precedes a rejected one
 * whatever their times.
 */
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
        MediaFile mediaFile1 = (MediaFile) o1;
        MediaFile mediaFile2 = (MediaFile) o2;

        boolean allowed1 = activity.isAllowedExtension(mediaFile1.file.getName());
        boolean allowed2 = activity.isAllowedExtension(mediaFile2.file.getName());
        if (allowed1 == allowed2) {
            // lastModified is read from the file system on each call and is 0 for a missing file,
            // so such a file sorts last in its group.
            if (mediaFile2.file.lastModified() - mediaFile1.file.lastModified() == 0) {
                return 0;
            } else if (mediaFile2.file.lastModified() - mediaFile1.file.lastModified() < 0) {
                return -1;
            } else {
                return 1;
            }
        } else if (allowed1) {
            return -1;
        }
        return 1;
    }
}
