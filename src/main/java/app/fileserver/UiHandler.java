/*
 * Schedules runnables on the main thread after a delay in milliseconds through one shared Handler.
 */
package app.fileserver;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable r, int ms) {
        mainHandler.postDelayed(r, ms);
    }
}
