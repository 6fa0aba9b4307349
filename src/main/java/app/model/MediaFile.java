/*
 * Represents one media file for adapters, holding the File plus metadata (thumbnail path, size,
 * duration, type), where -1 and 0 mean not yet known. Equality and hashing go by absolute path
 * ignoring case, so two objects for the same path in different letter case count as duplicates in
 * sets and maps. getFileType classifies the file by extension once and caches the result.
 * getDurationText formats durationMs as mm:ss, or as hh:mm:ss past an hour.
 */
package app.model;

import app.common2.FileUtils;
import app.common2.StringUtils;

import app.ui.adapters.ViewTyped;

import java.io.File;
import java.util.Objects;

public class MediaFile implements ViewTyped {
    public File file = null;
    public String thumbnailPath = null;
    public int width = -1;
    public int height = -1;
    public long durationMs = -1L;   //毫秒
    public int fileType = 0;
    public boolean metadataLoaded = false;


    @Override
    public int getViewType() {
        // Every MediaFile reports view type 1, so a multi-type adapter must register a layout
        // under 1 for it.
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj) {
            return true;
        }

        // The exact class is checked, so a subclass instance never equals a MediaFile.
        if(obj==null || obj.getClass()!=MediaFile.class){
            return false;
        }

        MediaFile item = (MediaFile)obj;
        // The same File reference counts as equal, and so do two null files.
        if(item.file==this.file){
            return true;
        }

        if(item.file!=null && this.file!=null){
            return this.file.getAbsolutePath().equalsIgnoreCase(item.file.getAbsolutePath());
        }

        // Reached only when one side has a null file and the other does not.
        return false;

    }

    /**
     * The hash comes from the lowercased path, as equality ignores case.
     */
    @Override
    public int hashCode() {
        return Objects.hash(file == null ? null : file.getAbsolutePath().toLowerCase());
    }

    public MediaFile() {
    }

    public MediaFile(File file) {
        this.file = file;
    }

    // 按扩展名判定类型: 4 视频, 3 音频, 2 图片, 其余为 1；结果缓存于 fileType
    public int getFileType() {
        // Video extensions are tried first, then audio, then image, so the first matching list
        // decides the type.
        if (fileType == 0 && file != null) {
            String name = file.getName();
            // The default of 1 covers names that match no list, including empty names.
            int type = 1;
            boolean isVideo = false;
            if (!StringUtils.isEmpty(name)) {
                String lowerName = name.toLowerCase().trim();
                for (String ext : FileUtils.VIDEO_EXTENSIONS) {
                    if (lowerName.endsWith(ext)) {
                        isVideo = true;
                        break;
                    }
                }
            }
            if (isVideo) {
                type = 4;
            } else {
                boolean isAudio = false;
                if (!StringUtils.isEmpty(name)) {
                    String lowerName = name.toLowerCase().trim();
                    for (String ext : FileUtils.AUDIO_EXTENSIONS) {
                        if (lowerName.endsWith(ext)) {
                            isAudio = true;
                            break;
                        }
                    }
                }
                if (isAudio) {
                    type = 3;
                } else {
                    boolean isImage = false;
                    if (!StringUtils.isEmpty(name)) {
                        String lowerName = name.toLowerCase().trim();
                        for (String ext : FileUtils.IMAGE_EXTENSIONS) {
                            if (lowerName.endsWith(ext)) {
                                isImage = true;
                                break;
                            }
                        }
                    }
                    if (isImage) {
                        type = 2;
                    }
                }
            }
            // Once fileType is nonzero it is returned as is, so assigning a new file later does
            // not reclassify it.
            fileType = type;
        }
        return fileType;
    }

    public String getDurationText(){
        StringBuffer sb = new StringBuffer();
        // Integer division drops the milliseconds, and the unset value -1 gives 0 seconds, which
        // prints "00:00".
        long seconds = durationMs/1000;
        // Hours appear only above 3600 seconds. Exactly 3600 s prints "60:00", while 3725 s gives
        // "01:02:05".
        if(seconds>3600){
            long hh =  seconds / 3600;
            sb.append(StringUtils.format("%02d:", hh));
            seconds = seconds%3600;
        }
        long mm = seconds/60;
        long ss = seconds%60;
        sb.append(StringUtils.format("%02d:%02d", mm, ss));
        return sb.toString();
    }
}
