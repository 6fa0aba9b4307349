/*
 * Finds media files under a directory and fills in their metadata. scanDirectory hands a
 * FileScanTask to the shared executor pool, and that task calls collectFiles on the pool thread.
 * fillMetadata is called per file and sets width, height, duration and a cached thumbnail path
 * using MediaMetadataRetriever.
 */
package app.file.scan.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import ad.mediation.util.Codec;
import app.common2.ExecutorHolder;
import app.common2.StringUtils;
import app.base.BaseMarker;
import app.file.scan.ScanCallback;
import app.filebrowser.BitmapUtils;
import app.filebrowser.ThumbApplication;
import app.imagecache.ImageLoader;
import app.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileScanner implements ScanCallback {

    public ThumbApplication app = null;

    public BaseMarker callback = null;

    /**
     * 填充文件对应的TAG数据
     */
    public void fillMetadata(MediaFile file) {
        if (file == null) {
            return;
        }
        // The thumbnail name is the encoded absolute path inside the thumbnail directory, so a
        // source file maps to one cache file, and an existing one is reused rather than rebuilt.
        String thumbPath = app.thumbDir.getAbsolutePath() + "/" + Codec.encode(file.file.getAbsolutePath());
        File thumbFile = new File(thumbPath);
        if (thumbFile.exists()) {
            file.thumbnailPath = thumbFile.getAbsolutePath();
        } else {
            file.thumbnailPath = null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.file.getAbsolutePath());

            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // A blank value leaves the field unchanged. A non-numeric one throws, the catch below
            // swallows it, and every later step is skipped, including thumbnail generation.
            if (StringUtils.isAllNotBlank(widthStr)) {
                file.width = Integer.parseInt(widthStr);
            }
            if (StringUtils.isAllNotBlank(heightStr)) {
                file.height = Integer.parseInt(heightStr);
            }
            if (StringUtils.isAllNotBlank(durationStr)) {
                file.durationMs = Long.parseLong(durationStr);
            }

            // A thumbnail is only generated when no cached one exists; the bitmap is saved as
            // JPEG, recorded, then recycled.
            if (file.thumbnailPath == null) {
                Bitmap thumbBitmap = null;
                // 类型 3 取内嵌图片，类型 4 取视频帧
                if (file.getFileType() == 3) {
                    byte[] rawPic = retriever.getEmbeddedPicture();
                    if (rawPic != null && rawPic.length > 0) {
                        thumbBitmap = BitmapFactory.decodeByteArray(rawPic, 0, rawPic.length);
                    }
                } else if (file.getFileType() == 4) {
                    thumbBitmap = retriever.getFrameAtTime();
                }
                if (thumbBitmap != null) {
                    BitmapUtils.saveBitmap(thumbBitmap, thumbPath, Bitmap.CompressFormat.JPEG);
                    file.thumbnailPath = thumbPath;
                    thumbBitmap.recycle();
                }
            }
        } catch (Exception e) {
        }

        // Release runs whatever the block above threw, and its own failure is ignored as well.
        try {
            retriever.release();
        } catch (Exception e) {
        }
    }

    /**
     * 扫描本地媒体文件列表
     */
    public void scanDirectory(String directoryPath) {
        // Returns at once; the list is filled and consumed on a pool thread, so results reach the
        // caller only through the callback activity.
        List<MediaFile> files = new ArrayList<>();
        File root = new File(directoryPath);
        FileScanTask task = new FileScanTask(this, root, files);
        ExecutorHolder.pool.submit(task);
    }

    /**
     * 构造方法
     */
    public FileScanner(ThumbApplication app, BaseMarker callback) {
        this.app = app;
        this.callback = callback;
    }

    /**
     * 递归搜索文件
     */
    public final void collectFiles(File root, List<MediaFile> files) {
        // Depth-first walk: a null or missing path yields nothing, and a regular file is added
        // unless it is named .nomedia in any letter case. Directories are never added, only
        // descended into.
        if (root == null || !root.exists()) {
            return;
        }
        if (root.isFile()) {
            if (!root.getName().equalsIgnoreCase(".nomedia")) {
                MediaFile mediaFile = new MediaFile(root);
                if (mediaFile.getFileType() == 2) {
                    // Only type 2 files get their dimensions read at collection time.
                    ImageLoader.ImageSize imageSize = ImageLoader.readImageSize(root.getAbsolutePath());
                    mediaFile.width = imageSize.width;
                    mediaFile.height = imageSize.height;
                }
                files.add(mediaFile); // 将文件添加到列表
            }
            return;
        }
        // listFiles gives null for an unreadable directory, which is then skipped; child order is
        // whatever the filesystem returns, and FileScanTask sorts afterwards.
        File[] files_ = root.listFiles();
        if (files_ != null && files_.length > 0) {
            for (File file : files_) {
                collectFiles(file, files); // 递归调用处理子目录
            }
        }
    }
}
