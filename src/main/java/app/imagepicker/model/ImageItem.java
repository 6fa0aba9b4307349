/*
 * Holds one pickable file for the picker's adapters: its name, URIs, size, dimensions, duration
 * and media-type code. formatDuration turns the millisecond duration into clock text, and
 * resolveFileIcon picks and caches an icon from the name's extension. Unknown numbers start at -1.
 */
package app.imagepicker.model;

import android.net.Uri;

import app.ui.adapters.ViewTyped;
import app.common2.FileUtils;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;

public class ImageItem implements ViewTyped {
    public String displayName = null;
    public Uri uri = null;
    public Uri thumbnailUri = null;
    public long size = 0L;
    public int iconResId = -1;
    public int width = -1;
    public int height = -1;
    public long duration = -1L;
    public boolean metadataLoaded = false;
    public int mediaType;

    public String formatDuration() {
        StringBuffer sb = new StringBuffer();
        // A duration of -1 gives 0 seconds and 00:00. 3,725,000 ms is 3725 s, which is over 3600,
        // so 01: is written and 125 s remain, giving 01:02:05. Exactly 3600 s is not over and
        // gives 60:00.
        long seconds = this.duration / 1000L;
        if (seconds > 3600L) {
            sb.append(StringUtils.format("%02d:", seconds / 3600L));
            seconds %= 3600L;
        }
        return sb.append(StringUtils.format("%02d:%02d", seconds / 60L, seconds % 60L)).toString();
    }

    public int resolveFileIcon() {
        // A positive cached id is returned at once. A blank name or a name without a dot returns
        // the unknown icon without caching it.
        if (this.iconResId <= 0) {
            int unknownIcon = R.mipmap.lib_common_icon_unknown_file;
            if (StringUtils.isBlank(this.displayName)) {
                return unknownIcon;
            }
            int dotIndex = this.displayName.lastIndexOf(".");
            if (dotIndex < 0) {
                return unknownIcon;
            }
            // The suffix keeps its dot, so report.PDF yields .pdf. The checks are not exclusive,
            // so a later match, such as the audio set, overrides an earlier one.
            String suffix = this.displayName.toLowerCase().substring(dotIndex);
            if (suffix.equalsIgnoreCase(".txt")) {
                this.iconResId = R.mipmap.lib_common_icon_txt;
            }
            if (suffix.equalsIgnoreCase(".pdf")) {
                this.iconResId = R.mipmap.lib_common_icon_pdf;
            }
            if (suffix.equalsIgnoreCase(".ppt") || suffix.equalsIgnoreCase(".pptx")) {
                this.iconResId = R.mipmap.lib_common_icon_ppt;
            }
            if (suffix.equalsIgnoreCase(".xls") || suffix.equalsIgnoreCase(".xlsx")) {
                this.iconResId = R.mipmap.lib_common_icon_xls;
            }
            if (suffix.equalsIgnoreCase(".doc") || suffix.equalsIgnoreCase(".docx")) {
                this.iconResId = R.mipmap.lib_common_icon_word;
            }
            if (FileUtils.VIDEO_EXTENSIONS.contains(suffix)) {
                this.iconResId = R.mipmap.lib_common_icon_movie;
            }
            if (FileUtils.AUDIO_EXTENSIONS.contains(suffix)) {
                this.iconResId = R.mipmap.lib_common_icon_music;
            }
            // If nothing matched, the -1 is replaced by the unknown icon and cached.
            if (this.iconResId < 0) {
                this.iconResId = unknownIcon;
            }
        }
        return this.iconResId;
    }

    /**
     * Every item reports view type 1 to the adapters.
     */
    @Override
    public int getViewType() {
        return 1;
    }
}
