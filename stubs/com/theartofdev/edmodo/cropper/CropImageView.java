/* Stand-in for the Android Image Cropper library's CropImageView (not served for this AndroidX): shows the image and crops the largest centred area of the set aspect ratio, as a rectangle or an oval. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    public enum CropShape { RECTANGLE, OVAL }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The crop result: the cropped bitmap, or null when there was no image. */
    public static class CropResult {
        private final Bitmap bitmap;

        public CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    Bitmap bitmap;
    int aspectX = 1;
    int aspectY = 1;
    boolean fixedAspectRatio = false;
    CropShape cropShape = CropShape.RECTANGLE;
    OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap result = loaded;
            post(() -> {
                bitmap = result;
                setImageBitmap(result);
            });
        }).start();
    }

    /**
     * Only stores the two numbers and leaves fixedAspectRatio as it was, whereas the library's
     * setAspectRatio also turns the fixed ratio on.
     */
    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    public void setCropShape(CropShape shape) {
        cropShape = shape;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void getCroppedImageAsync() {
        Bitmap source = bitmap;
        new Thread(() -> {
            CropResult result = new CropResult(source == null ? null : crop(source));
            // Calls the listener with no null check, whereas the library skips the call when no
            // listener is set.
            post(() -> listener.onCropImageComplete(this, result));
        }).start();
    }

    Bitmap crop(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (fixedAspectRatio && aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                w = Math.max(1, h * aspectX / aspectY);
            } else {
                h = Math.max(1, w * aspectY / aspectX);
            }
        }
        int left = (source.getWidth() - w) / 2;
        int top = (source.getHeight() - h) / 2;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect dest = new Rect(0, 0, w, h);
        // Masks the output to the oval here, whereas the library hands back a rectangular bitmap
        // for an oval crop shape.
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(new RectF(dest), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(source, new Rect(left, top, left + w, top + h), dest, paint);
        return out;
    }
}
