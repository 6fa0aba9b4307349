package app.fileserver;

import android.os.Handler;

public class UiHandler {

    /**
     * Must be assigned before postDelayed is called, or that call throws NullPointerException.
     */
    public static Handler mainHandler;

    public static void postDelayed(Runnable r, int ms) {
        mainHandler.postDelayed(r, ms);
    }
}
