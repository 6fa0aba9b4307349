/*
 * Collects the activity's selectedFiles whose names contain the keyword, ignoring case, and sorts
 * them with FileTimeComparator. It then posts the result to setFileList on the UI thread unless
 * the activity is destroyed. A null or empty keyword keeps every file.
 */
package app.filebrowser.ui;

import app.model.MediaFile;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FilterFilesRunnable implements Runnable {
    public final FileLibraryActivity activity;
    public final String keyword;

    public FilterFilesRunnable(FileLibraryActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        String query = this.keyword;

        final List result = new ArrayList();
        Iterator iterator = activity.selectedFiles.iterator();
        while (iterator.hasNext()) {
            MediaFile passed;
            passed = (MediaFile) iterator.next();
            // Both name and query are lowercased with the default locale, so "IMG" matches
            // "img_01.jpg".
            if (query != null && query.length() > 0) {
                String name = passed.file.getName().toLowerCase();
                if (name.contains(query.toLowerCase())) {
                    result.add(passed);
                }
            } else {
                result.add(passed);
            }
        }
        // Sorting is done before posting, so the UI thread only swaps in the finished list.
        Collections.sort(result, new FileTimeComparator(activity));
        // result is a new list created in this call, so the posted lambda holds the only reference
        // besides this method.
        Runnable showResult = () -> activity.setFileList(result);
        if (!activity.destroyed) {
            activity.runOnUiThread(showResult);
        }
    }
}
