/*
 * Runs the media store query that feeds the album picker and turns the rows into folders. It
 * queries the external files collection newest-modified first, optionally filtered by file-name
 * extension. Each row goes into an AlbumItem keyed by bucket or parent directory, and also into an
 * all-files root folder that stays first in the list. Rows become ImageItems with the picker's own
 * media-type codes, and images get their dimensions read at once. The folder list is then posted
 * to the activity through LoadResultRunnable, and the view's dialog is dismissed.
 */
package app.imagepicker.loader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.filebrowser.ThumbApplication;
import app.filebrowser.ui.BaseActivity;
import app.imagecache.ImageLoader;
import app.fileserver.Logger;
import app.imagepicker.listener.LoadResultRunnable;
import app.imagepicker.model.AlbumItem;
import app.imagepicker.model.ImageItem;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class MediaQueryRunnable implements Runnable {
    public final PickFilePresenter presenter;
    public final String[] extensions;
    @Override
    public final void run() {
        PickFilePresenter presenter = this.presenter;
        String[] extensions = this.extensions;
        // With no extensions, the selection and its arguments stay null and every file in the
        // collection is returned.
        String selection = null;
        ThumbApplication thumbApplication = presenter.context;
        ContentResolver contentResolver = thumbApplication.getContentResolver();
        Uri queryUri = MediaStore.Files.getContentUri("external");
        String orderBy = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";
        String[] selectionArgs = null;
        if (extensions != null && extensions.length > 0) {
            selectionArgs = new String[extensions.length];
            StringBuffer sb = new StringBuffer();
            // Each extension becomes a suffix pattern and one placeholder clause. For jpg and png
            // the arguments are %jpg and %png, and the two like clauses are joined with or.
            for (int i = 0; i < extensions.length; i++) {
                String extension = extensions[i];
                String arg = "%";
                arg = arg + extension.toLowerCase();
                selectionArgs[i] = arg;
                sb.append(MediaStore.Files.FileColumns.DISPLAY_NAME + " like ? or ");
            }
            // Cutting at the last or drops the trailing joiner, leaving the like clauses followed
            // by COLLATE NOCASE.
            int lastIndexOf = sb.lastIndexOf("or");
            String substring = sb.substring(0, lastIndexOf);
            String collateNoCase = " COLLATE NOCASE";
            String appendField = substring + collateNoCase;
            selection = appendField;
        }
        long currentTime = System.currentTimeMillis();
        Cursor cursor = contentResolver.query(queryUri, null, selection, selectionArgs, orderBy);
        long cost = System.currentTimeMillis() - currentTime;

        Logger log = PickFilePresenter.LOG;
        log.verbose("query cost time " + cost);

        // folderMap finds an album by key, while folderList keeps the albums in the order they
        // were first seen, with the root first.
        HashMap<String, AlbumItem> folderMap = new HashMap<>();
        ArrayList<AlbumItem> folderList = new ArrayList<>();
        // The root folder is created before any row and sits at index 0, which LoadResultRunnable
        // takes as the root folder.
        AlbumItem rootFolder = new AlbumItem();
        String qbString = thumbApplication.getString(R.string.lib_common_qb);
        rootFolder.name = qbString;
        folderList.add(rootFolder);
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int mediaTypeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
            int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int displayNameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
            currentTime = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                long fileId = cursor.getLong(idColumn);
                String filePath = cursor.getString(dataColumn);
                String displayName = cursor.getString(displayNameColumn);
                long fileSize = cursor.getLong(sizeColumn);
                Uri fileUri = Uri.withAppendedPath(queryUri, String.valueOf(fileId));
                int mediaType = cursor.getInt(mediaTypeColumn);
                Integer folderId = null;
                // getColumnIndex returns -1 for a column the cursor lacks, so the bucket id and
                // name then stay null instead of being read.
                if (bucketIdColumn >= 0) {
                    int id = cursor.getInt(bucketIdColumn);
                    folderId = id;
                }
                String folderName = null;
                if (bucketNameColumn >= 0) {
                    folderName = cursor.getString(bucketNameColumn);
                }
                // group by bucket, or by the parent directory path when no bucket is known
                String folderKey;
                // A bucket named Camera with id 123 gives the key Camera_123. Without both values,
                // /storage/emulated/0/DCIM/a.jpg gives /storage/emulated/0/DCIM.
                if (folderName != null && folderId != null) {
                    folderKey = folderName + "_" + folderId;
                } else {
                    folderKey = filePath.substring(0, filePath.lastIndexOf("/"));
                }
                // A missing or blank bucket name falls back to the parent directory's name, which
                // is DCIM for the path above.
                if (StringUtils.isBlank(folderName) && StringUtils.isAllNotBlank(filePath)) {
                    File file = new File(filePath);
                    File parentFile = file.getParentFile();
                    String parentName = parentFile.getName();
                    folderName = parentName;
                }
                AlbumItem album = folderMap.get(folderKey);
                // The first row seen for a key creates the album and makes that file its cover.
                // Rows come newest first, so the cover is the folder's most recently modified
                // file.
                if (album == null) {
                    album = new AlbumItem();
                    album.coverUri = fileUri;
                    album.name = folderName;
                    folderList.add(album);
                    if (mediaType != 2 && mediaType != 3) {
                        if (mediaType == 1) {
                            album.coverUri = fileUri;
                        }
                    }
                    folderMap.put(folderKey, album);
                }
                // Picker media types: store images (1) become 2, audio (2) becomes 3, video (3)
                // becomes 4, and any other store type keeps the default 2.
                ImageItem image = new ImageItem();
                image.displayName = displayName;
                image.uri = fileUri;
                image.size = fileSize;
                image.mediaType = 2;
                if (mediaType == 2) {
                    image.mediaType = 3;
                    // The root list is empty only on the first row, so the root cover comes from
                    // that row alone. It stays null if that row is not an image, audio or video.
                    if (rootFolder.images.size() == 0) {
                        image.resolveFileIcon();
                        rootFolder.coverUri = image.uri;
                    }
                } else {
                    if (mediaType != 3) {
                        if (mediaType == 1) {
                            image.mediaType = 2;
                            // Images start out with their metadata loaded, and their own URI is
                            // used as the thumbnail.
                            image.metadataLoaded = true;
                            image.thumbnailUri = fileUri;
                            if (rootFolder.images.size() == 0) {
                                rootFolder.coverUri = fileUri;
                            }
                            // Width and height are read from the file path for every image row,
                            // inside the timed loop.
                            ImageLoader.ImageSize imageSize = ImageLoader.readImageSize(filePath);
                            image.width = imageSize.width;
                            image.height = imageSize.height;
                        }
                    } else {
                        image.mediaType = 4;
                        if (rootFolder.images.size() == 0) {
                            image.resolveFileIcon();
                            rootFolder.coverUri = image.uri;
                        }
                    }
                }

                // The same ImageItem object goes into the root folder and into its own folder, so
                // later changes to it show in both.
                rootFolder.images.add(image);
                album.images.add(image);
            }
            cursor.close();
        }
        log.verbose("while cost time " + (System.currentTimeMillis() - currentTime));

        // The result is posted to the UI thread only while the activity is not destroyed, but the
        // dialog is dismissed in either case.
        AlbumPickerActivity activity = (AlbumPickerActivity) presenter.view;
        LoadResultRunnable loadResult = new LoadResultRunnable(activity, folderList);
        if (!activity.destroyed) {
            activity.runOnUiThread(loadResult);
        }

        BaseActivity view = (BaseActivity) presenter.view;
        view.dismissDialog();
    }

    public MediaQueryRunnable(PickFilePresenter presenter, String[] extensions) {
        this.presenter = presenter;
        this.extensions = extensions;
    }
}
