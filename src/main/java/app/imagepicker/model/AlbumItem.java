/*
 * One picker folder: its name, its cover URI and its files, with the file list starting empty.
 */
package app.imagepicker.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AlbumItem {
    public String name = null;
    public Uri coverUri = null;
    public List<ImageItem> images = new ArrayList<>();
}
