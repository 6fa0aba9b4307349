/*
 * Turns a choice in the media-type dialog into a picker request on the activity. Item 0 opens the
 * picker for images, item 1 opens it for videos, and any other index does nothing.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

/**
 * 选择媒体类型对话框点击监听器
 */
public final class MediaTypeClickListener implements DialogInterface.OnClickListener {
    // 外层 FileLibraryActivity 实例
    public final FileLibraryActivity activity;

    public MediaTypeClickListener(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface item, int which) {
        String mimeType;
        // which: 0 → 选择图片   1 → 选择视频
        switch (which) {
            case 0:
                mimeType = "image/*";
                break;
            case 1:
                mimeType = "video/*";
                break;
            default:
                // Any other index returns before openPicker, so no picker is opened.
                return;
        }
        activity.openPicker(mimeType);
    }
}
