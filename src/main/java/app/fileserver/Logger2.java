package app.fileserver;

import android.util.Log;

import java.text.SimpleDateFormat;

public class Logger2 {

    public static boolean enabled = true;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Captures the handler that existed before this class loaded, so it can be chained to.
     */
    public static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    static {
        // Installed once on class load, replacing the process-wide default handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                throwable.printStackTrace();

                if (enabled) {
                }

                // Forwarding keeps the earlier handler's behaviour, such as process termination.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public String tag = "Log";
    public boolean debug = false;

    public Logger2(String tag) {
        this.tag = tag;
    }

    public static Logger2 create(String tag) {
        Logger2 logger = new Logger2(tag);
        // debug is copied once at creation, so changing enabled later does not affect existing
        // loggers.
        logger.debug = enabled;
        return logger;
    }

    public void error(String message) {
        if (!debug) {
            return;
        }

        synchronized (this) {
            if (enabled) {
                synchronized (this) {
                }
            }
        }

        // Every message goes under the fixed tag "Log", with the instance tag as a prefix.
        Log.e("Log", this.tag + "：" + message);
    }

    public void verbose(String message) {
        if (!debug) {
            return;
        }

        synchronized (this) {
            if (enabled) {
                synchronized (this) {
                }
            }
        }

        Log.v("Log", this.tag + "：" + message);
    }
}
