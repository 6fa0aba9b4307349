/*
 * Presenter behind the album picker. It holds the application context and view, starts background
 * file scans and fills in per-item media details. scanFiles normalizes its filters and submits an
 * AlbumScanner.ScanTask whose results go to a FileScanCallback. generateThumbnail reads size and
 * duration through MediaMetadataRetriever and caches a JPEG thumbnail in the application's
 * thumbnail directory. MediaQueryRunnable also writes to the shared LOG.
 */
package app.imagepicker.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.filebrowser.BitmapUtils;
import app.filebrowser.ThumbApplication;
import app.fileserver.Logger;
import app.imagepicker.model.ImageItem;
import app.base.contract.ContractMarker;
import ad.mediation.util.Codec;
import app.common2.AlbumScanner;
import app.common2.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class PickFilePresenter implements PickFileContract {
    public static final Logger LOG = Logger.create("PickFilePresenter");
    public ThumbApplication context = null;

    public ContractMarker view = null;

    public PickFilePresenter(ThumbApplication context, ContractMarker view) {
        this.context = context;
        this.view = view;
    }

    public void scanFiles(String[] targetExtensions, String basePath, String[] excludedFolderPrefixes) {
        AtomicInteger scanTaskCounter;
        String[] extensionsOrAll;
        // Null or empty extensions become the single pattern *.
        if (targetExtensions != null && targetExtensions.length > 0) {
            extensionsOrAll = targetExtensions;
        } else {
            extensionsOrAll = new String[]{"*"};
        }
        File baseDir = new File(basePath);
        FileScanCallback resultDispatcher = new FileScanCallback(this);
        scanTaskCounter = new AtomicInteger(0);
        HashSet<String> targetExtensionSet = new HashSet<>();
        // Extensions and excluded prefixes are lowercased and trimmed into sets, so JPG and jpg
        // count once.
        for(String ext : extensionsOrAll) {
            targetExtensionSet.add(ext.toLowerCase().trim());
        }
        HashSet<String> excludePathSet = new HashSet<>();
        // Null exclusions leave an empty set.
        if(excludedFolderPrefixes != null) {
            for(String path : excludedFolderPrefixes) {
                excludePathSet.add(path.toLowerCase().trim());
            }
        }
        // The counter reads 1 when the task receives it.
        scanTaskCounter.incrementAndGet();
        AlbumScanner.executor.submit(new AlbumScanner.ScanTask(
                baseDir,                      // 扫描起始目录
                excludePathSet,                       // 排除目录
                targetExtensionSet,                       // 目标文件扩展名
                new ArrayList<>(),      // 已收集的匹配文件列表（初始为空）
                scanTaskCounter,      // 扫描任务计数器（传入前已+1）
                resultDispatcher      // 扫描结果回调
        ));
    }

    public void generateThumbnail(ImageItem item) {
        if (item == null) {
            return;
        }

        long startTime = System.currentTimeMillis();

        ThumbApplication context = this.context;
        File thumbDir = context.thumbDir;
        // The cache file sits in the thumbnail directory and is named by encoding the item's URI
        // string.
        String thumbPath = thumbDir.getAbsolutePath() + "/" + Codec.encode(
                item.uri.toString());
        File thumbFile = new File(thumbPath);
        // An existing cache file is reused. Metadata is still read below, but no new frame or
        // cover is extracted.
        if (thumbFile.exists()) {
            item.thumbnailUri = Uri.fromFile(thumbFile);
        } else {
            item.thumbnailUri = null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(context, item.uri);

            String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // Each value is parsed only when the retriever returned non-blank text. Any exception,
            // including a parse failure, jumps to the empty catch, skipping the later fields and
            // the thumbnail.
            if (StringUtils.isAllNotBlank(widthText)) {
                item.width = Integer.parseInt(widthText);
            }

            if (StringUtils.isAllNotBlank(heightText)) {
                item.height = Integer.parseInt(heightText);
            }

            if (StringUtils.isAllNotBlank(durationText)) {
                item.duration = Long.parseLong(durationText);
            }

            if (item.thumbnailUri == null) {
                // 3: audio cover art, 4: video frame
                int mediaType = item.mediaType;
                if (mediaType == 3) {
                    byte[] embeddedPicture = retriever.getEmbeddedPicture();
                    if (embeddedPicture != null && embeddedPicture.length > 0) {
                        bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                    }
                } else if (mediaType == 4) {
                    bitmap = retriever.getFrameAtTime();
                }
                // The bitmap is saved as JPEG at the cache path, the item points at that file, and
                // the bitmap is recycled.
                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, thumbPath, Bitmap.CompressFormat.JPEG);
                    item.thumbnailUri = Uri.fromFile(new File(thumbPath));
                    bitmap.recycle();
                }
            }
            LOG.error("cost ts = " + (System.currentTimeMillis() - startTime));
        }
        catch (Exception e) {
        }

        // The retriever is released in its own try after the main block, so release runs whether
        // or not extraction failed.
        try {
            retriever.release();
        } catch (Exception e) {
        }
    }

}
