/*
 * Ends the crop screen with a result Intent. On success the Intent carries the image URI, the
 * output width and height, the oval flag and the output file path, with result code -1. Otherwise
 * the code is 0 and the Intent holds only the image URI, when there is one.
 */
package app.imagepicker.listener;

import android.content.Intent;
import android.net.Uri;

import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;

import java.util.Objects;

public final class CropResultRunnable implements Runnable {

    public final CropImageActivity activity;

    public final boolean success;

    @Override
    public final void run() {
        CropImageActivity activity = this.activity;
        boolean success = this.success;
        Objects.requireNonNull(activity);
        // 0 and -1 are the values of Activity.RESULT_CANCELED and RESULT_OK.
        int resultCode = 0;
        Intent intent = new Intent();
        if (success) {
            intent.putExtra("KEY_IMAGE_URI", activity.imageUri.toString());
            intent.putExtra("KEY_IMAGE_OUT_WIDTH", activity.outWidth);
            intent.putExtra("KEY_IMAGE_OUT_HEIGHT", activity.outHeight);
            intent.putExtra("KEY_IMAGE_OUT_OVAL", activity.outOval);
            intent.putExtra("KEY_IMAGE_OUT_PATH", activity.outputFile.getAbsolutePath());
            resultCode = -1;
        } else {
            // On failure imageUri is checked for null before use, while the success branch expects
            // it to be set.
            Uri uri = activity.imageUri;
            if (uri != null) {
                intent.putExtra("KEY_IMAGE_URI", uri.toString());
            }
        }
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    public CropResultRunnable(CropImageActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

}
