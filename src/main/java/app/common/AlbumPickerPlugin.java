/*
 * Specialises FilePicker so that the picker it opens uses AdAlbumPickerActivity as its Activity
 * class.
 */
package app.common;

import app.filepicker.FilePicker;
import app.imagepicker.listener.PickerBaseActivity;

import com.garrolix.libs.android.plugins.activity.AdAlbumPickerActivity;

public class AlbumPickerPlugin extends FilePicker
{
    @Override
    public Class<? extends PickerBaseActivity> getPickerActivityClass()
    {
        return AdAlbumPickerActivity.class;
    }

}
