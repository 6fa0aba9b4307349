package app.fileserver;

import app.model.MediaInfo;

import java.util.Comparator;

/**
 * Orders selected items first; two selected or two unselected items compare as equal.
 */
public final class FileItemComparator implements Comparator<MediaInfo> {

    public static final FileItemComparator INSTANCE = new FileItemComparator();

    @Override
    public final int compare(MediaInfo file1, MediaInfo file2) {
        if (file1.selected) {
            return file2.selected ? 0 : -1;
        } else if (file2.selected) {
            return 1;
        } else {
            return 0;
        }
    }
}
