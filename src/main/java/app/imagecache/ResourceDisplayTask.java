/*
 * UI-thread task that shows a drawable resource in a view, or clears the image when the id is zero
 * or negative.
 */
package app.imagecache;

import android.widget.ImageView;

/**
 * 资源显示任务
 */
public final class ResourceDisplayTask implements Runnable {
    public final int resId;
    public final ImageView target;

    public ResourceDisplayTask(int resId, ImageView target) {
        this.resId = resId;
        this.target = target;
    }

    @Override
    public final void run() {
        if (resId > 0) {
            target.setImageResource(resId);
        } else {
            target.setImageBitmap(null);
        }
    }
}
