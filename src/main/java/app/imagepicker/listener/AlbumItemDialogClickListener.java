/*
 * Handles a choice in a dialog built from a list of media entries. The chosen entry's
 * thumbnailPath is handed to the presenter's scanFiles, together with the activity's extensions
 * and excludePaths.
 */
package app.imagepicker.listener;

import android.content.DialogInterface;

import app.imagepicker.loader.PickFilePresenter;
import app.model.MediaInfo;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

public final class AlbumItemDialogClickListener implements DialogInterface.OnClickListener {

    public final AlbumPickerActivity activity;

    /**
     * This is a raw List that is read as MediaInfo. which indexes it, so it must hold the entries
     * in the order the dialog lists them.
     */
    public final List mediaInfoList;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlbumPickerActivity activity = this.activity;
        List<MediaInfo> mediaInfoList = this.mediaInfoList;
        ((PickFilePresenter) activity.presenter).scanFiles(activity.extensions, mediaInfoList.get(which).thumbnailPath, activity.excludePaths);
    }

    public AlbumItemDialogClickListener(AlbumPickerActivity activity, List<MediaInfo> mediaInfoList) {
        this.activity = activity;
        this.mediaInfoList = mediaInfoList;
    }

}
