/*
 * Scans a directory tree in parallel for files whose names end in chosen suffixes, then groups the
 * matches into albums for a picker screen. Each ScanTask lists one directory, adds matching files
 * to a shared result list and submits a new task for each subdirectory to the shared executor. All
 * tasks of one scan share a result list and a pending counter. The task that brings the counter to
 * zero sorts the list and builds one album holding every file plus one album per parent folder. It
 * classifies each file as image, video, audio or other, then posts the albums to the picker
 * activity's UI thread.
 */
package app.common2;

import android.net.Uri;

import app.filebrowser.ui.BaseActivity;
import app.imagecache.ImageLoader;
import app.imagepicker.listener.LoadResultRunnable;
import app.imagepicker.loader.FileModifiedComparator;
import app.imagepicker.loader.FileScanCallback;
import app.imagepicker.loader.PickFilePresenter;
import app.imagepicker.model.AlbumItem;
import app.imagepicker.model.ImageItem;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AlbumScanner {
    /**
     * Shared by every ScanTask, so a scan works on at most six directories at once and further
     * subdirectory tasks wait in the pool's queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(6);

    public interface ScanListener {
    }

    /**
     * Scans one directory. All tasks of one scan must share the same result list, counter and
     * listener, because the end of the scan is detected only through the shared counter.
     */
    public static class ScanTask implements Runnable {
        /**
         * Lowercase endings to accept. Null, or a set containing "*", accepts every file. Paths
         * are lowercased before matching, so an entry with capitals never matches.
         */
        public Set<String> suffixes = null;
        /**
         * Lowercase path prefixes. A file or folder whose lowercased absolute path starts with one
         * of them is skipped, and a skipped folder is never scanned. The loop reads this set
         * unchecked, so it must not be null.
         */
        public Set<String> excludePrefixes = null;
        /**
         * Shared by all tasks of a scan. It is written only while synchronized on itself, and read
         * by the finishing task once the counter reaches zero.
         */
        public List<File> result = null;
        public File dir = null;
        /**
         * Counts tasks created but not yet finished. The starting value must already include the
         * first task, so that the count reaches zero only when the last task ends.
         */
        public AtomicInteger pendingCount = null;
        /**
         * Must be a FileScanCallback, since the finishing task casts it to one.
         */
        public ScanListener listener = null;

        public ScanTask(File dir, Set<String> excludePrefixes, Set<String> suffixes, List<File> result, AtomicInteger pendingCount, ScanListener listener) {
            this.excludePrefixes = excludePrefixes;
            this.suffixes = suffixes;
            this.dir = dir;
            this.result = result;
            this.pendingCount = pendingCount;
            this.listener = listener;
        }

        @Override
        public void run() {
            // listFiles gives null for an unreadable path or a non-directory. In that case the
            // task adds nothing, but it still decrements the counter below.
            File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    boolean needExclude = false;
                    for (String prefix : excludePrefixes) {
                        if (file.getAbsolutePath().toLowerCase().trim().startsWith(prefix)) {
                            needExclude = true;
                            break;
                        }
                    }
                    if (needExclude) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        // 计算子文件夹
                        pendingCount.incrementAndGet();
                        // The counter is raised before the child is submitted, so it cannot fall
                        // to zero while that child is still queued.
                        executor.submit(new ScanTask(file, excludePrefixes, suffixes, result, pendingCount, listener));
                        // A folder is scanned, never listed as a file itself.
                        continue;
                    }
                    String absolutePath = file.toString().toLowerCase().trim();

                    boolean meetAny = false;

                    // Both the null check and the "*" entry skip the suffix loop and accept the
                    // file as it is.
                    if (suffixes == null || suffixes.contains("*")) {
                        meetAny = true;
                    }

                    if (!meetAny) {
                        for (String suffix : suffixes) {
                            if (absolutePath.endsWith(suffix)) {
                                meetAny = true;
                                break;
                            }
                        }
                    }

                    if (meetAny) {
                        synchronized (result) {
                            result.add(file);
                        }
                    }
                }
            }

            // Only the task that brings the count to 0 builds and delivers the albums.
            if (pendingCount.decrementAndGet() == 0) {
                // This runs on whichever pool thread finished last, so the sorting, file checks
                // and image size reads below all happen off the main thread.
                if (listener != null) {
                    FileScanCallback callback = (FileScanCallback) listener;
                    List<File> fileList = result;

                    PickFilePresenter presenter = callback.presenter;
                    Objects.requireNonNull(presenter);

                    // Sorting with FileModifiedComparator fixes the order of files inside every
                    // album. It also decides which image becomes each album's cover.
                    Collections.sort(fileList, FileModifiedComparator.INSTANCE);

                    HashMap<String, AlbumItem> albumItemHashMap = new HashMap<>();
                    List<AlbumItem> folders = new ArrayList<>();
                    // The all-files album sits first in folders. Folder albums follow in the order
                    // in which their first file appears in the sorted list.
                    AlbumItem allAlbumItem = new AlbumItem();
                    allAlbumItem.name = presenter.context.getString(R.string.lib_common_qb);
                    folders.add(allAlbumItem);
                    for (int i = 0; i < fileList.size(); i++) {
                        File file = fileList.get(i);
                        // Files deleted since they were listed are left out of every album.
                        if (!file.exists()) {
                            continue;
                        }
                        String subAbsolutePath = file.getAbsolutePath();

                        // Albums are keyed by the lowercased parent path, so folders that differ
                        // only in case share one album, named after whichever spelling came first.
                        // Example: "/sdcard/DCIM/Camera/a.jpg" gives parent "/sdcard/DCIM/Camera",
                        // key "/sdcard/dcim/camera", album name "Camera" and display name "a.jpg".
                        String subPath = subAbsolutePath.substring(0, subAbsolutePath.lastIndexOf("/"));

                        AlbumItem albumItem = albumItemHashMap.get(subPath.toLowerCase());
                        if (albumItem == null) {
                            albumItem = new AlbumItem();
                            albumItem.name = subPath.substring(subPath.lastIndexOf("/") + 1);
                            folders.add(albumItem);
                            albumItemHashMap.put(subPath.toLowerCase(), albumItem);
                        }

                        ImageItem imageItem = new ImageItem();
                        imageItem.displayName = subAbsolutePath.substring(subAbsolutePath.lastIndexOf("/") + 1);
                        imageItem.uri = Uri.fromFile(new File(subAbsolutePath));
                        imageItem.size = file.length();
                        // The media type comes from the ending of the lowercased path. Image
                        // extensions are checked first, then video, then audio; the first list
                        // that matches wins, and any other file is type 1.
                        String s = subAbsolutePath.toLowerCase().trim();
                        boolean isImage = false;
                        suffixCheck:
                        {
                            if (StringUtils.isAnyBlank(subAbsolutePath)) {
                                break suffixCheck;
                            }
                            for (String suffix : FileUtils.IMAGE_EXTENSIONS) {
                                if (s.endsWith(suffix)) {
                                    isImage = true;
                                    break suffixCheck;
                                }
                            }
                        }
                        // media type codes: 1 other, 2 image, 3 audio, 4 video
                        if (isImage) {
                            // Only images have their width and height read from the file. Videos
                            // and audio keep ImageItem's defaults.
                            ImageLoader.ImageSize imageSize = ImageLoader.readImageSize(subAbsolutePath);
                            imageItem.width = imageSize.width;
                            imageItem.height = imageSize.height;
                            imageItem.mediaType = 2;
                            // Only images start out with their metadata loaded.
                            imageItem.metadataLoaded = true;
                        } else {
                            boolean isVideo = false;
                            suffixCheck:
                            {
                                if (StringUtils.isAnyBlank(subAbsolutePath)) {
                                    break suffixCheck;
                                }
                                for (String suffix : FileUtils.VIDEO_EXTENSIONS) {
                                    if (s.endsWith(suffix)) {
                                        isVideo = true;
                                        break suffixCheck;
                                    }
                                }
                            }
                            if (isVideo) {
                                imageItem.mediaType = 4;
                            } else {
                                boolean isAudio = false;
                                suffixCheck:
                                {
                                    if (StringUtils.isAnyBlank(subAbsolutePath)) {
                                        break suffixCheck;
                                    }
                                    for (String suffix : FileUtils.AUDIO_EXTENSIONS) {
                                        if (s.endsWith(suffix)) {
                                            isAudio = true;
                                            break suffixCheck;
                                        }
                                    }
                                }
                                if (isAudio) {
                                    imageItem.mediaType = 3;
                                } else {
                                    imageItem.mediaType = 1;
                                }
                            }
                        }

                        // The first picture of an album is its cover.
                        if (allAlbumItem.coverUri == null && imageItem.mediaType == 2) {
                            allAlbumItem.coverUri = imageItem.uri;
                        }
                        if (albumItem.coverUri == null && imageItem.mediaType == 2) {
                            albumItem.coverUri = imageItem.uri;
                        }
                        // The same ImageItem object goes into both the all-files album and its
                        // folder album.
                        allAlbumItem.images.add(imageItem);
                        albumItem.images.add(imageItem);
                    }

                    // ListImageDirFinished
                    AlbumPickerActivity pickerActivity = ((AlbumPickerActivity) presenter.view);
                    // The albums reach the UI thread only if the activity is not yet destroyed;
                    // otherwise they are dropped.
                    LoadResultRunnable loadResultRunnable = new LoadResultRunnable(pickerActivity, folders);
                    if (!pickerActivity.destroyed) {
                        pickerActivity.runOnUiThread(loadResultRunnable);
                    }

                    // 取消加载提示
                    ((BaseActivity) presenter.view).dismissDialog();
                }
            }
        }
    }
}
