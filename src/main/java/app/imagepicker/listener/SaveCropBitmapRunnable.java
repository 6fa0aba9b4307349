/*
 * Saves a crop result: the bitmap is scaled to the activity's output size, written as PNG to its
 * output file, and the outcome is handed to CropResultRunnable on the UI thread. The parent folder
 * is created first when it is missing. Any exception in these steps is printed and counts as a
 * failure. The bitmap is recycled, the stream closed and the dialog dismissed either way.
 */
package app.imagepicker.listener;

import android.graphics.Bitmap;

import ad.mediation.util.Codec;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class SaveCropBitmapRunnable implements Runnable {

    public final CropImageActivity activity;

    public final CropImageView.CropResult result;

    @Override
    public final void run() {
        CropImageActivity activity = this.activity;
        CropImageView.CropResult result = this.result;
        Objects.requireNonNull(activity);
        Bitmap bitmap = result.getBitmap();
        OutputStream fos = null;
        boolean writeSuccess = false;
        try {
            File parentFile = activity.outputFile.getParentFile();
            if (!parentFile.exists()) {
                activity.outputFile.getParentFile().mkdirs();
            }
            // createScaledBitmap can return the source itself when the size already matches, so
            // only a distinct copy lets the source be recycled here. For example, a 400x400 crop
            // with a 200x200 output makes a new bitmap and frees the 400x400 one.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, activity.outWidth, activity.outHeight, true);
            if (bitmap != newBitmap) {
                bitmap.recycle();
                bitmap = newBitmap;
            }
            fos = new FileOutputStream(activity.outputFile);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            writeSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits after the try, so the bitmap's memory is freed on success and on failure
        // alike.
        bitmap.recycle();
        Codec.closeQuietly(fos);
        // The dialog is dismissed before the result is posted.
        activity.dismissDialog();
        CropResultRunnable runnable = new CropResultRunnable(activity, writeSuccess);
        if (!activity.destroyed) {
            activity.runOnUiThread(runnable);
        }
    }

    public SaveCropBitmapRunnable(CropImageActivity activity, CropImageView.CropResult result) {
        this.activity = activity;
        this.result = result;
    }
}
