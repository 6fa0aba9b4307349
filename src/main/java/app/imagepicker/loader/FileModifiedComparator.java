/*
 * Orders File objects newest first by last-modified time; the shared INSTANCE holds no state.
 */
package app.imagepicker.loader;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
    public static final FileModifiedComparator INSTANCE = new FileModifiedComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        // Returning the sign of the long difference, instead of casting it to int, avoids
        // overflow. For example, file1 at 1000 and file2 at 2000 gives 1, so file1 sorts after
        // file2.
        long timestamp = file2.lastModified() - file1.lastModified();
        if (timestamp > 0) {
            return 1;
        } else if (timestamp < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
