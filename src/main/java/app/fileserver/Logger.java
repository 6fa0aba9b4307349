/*
 * Tagged logging over android.util.Log, where each instance carries its own tag and enabled
 * switch. error, verbose and debug write only when enabled, always under the fixed tag "Log" with
 * the instance tag prefixed to the message. Loading the class also installs a process-wide
 * uncaught exception handler.
 */
package app.fileserver;

import android.util.Log;

import java.text.SimpleDateFormat;

public class Logger {

    public static boolean defaultEnabled = true;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * This field is set before the static block below replaces the default handler. The new
     * handler therefore prints the stack trace and then passes the throwable to the handler
     * installed earlier.
     */
    public static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    static {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                throwable.printStackTrace();

                if (defaultEnabled) {
                }

                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public String tag = "Log";
    /**
     * Loggers built with the constructor instead of create start disabled and stay silent until
     * this is set.
     */
    public boolean enabled = false;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        Logger logger = new Logger(tag);
        // enabled is copied once at creation, so changing defaultEnabled later does not affect
        // existing loggers.
        logger.enabled = defaultEnabled;
        return logger;
    }

    public void error(String message) {
        if (!enabled) {
            return;
        }

        synchronized (this) {
            if (defaultEnabled) {
                synchronized (this) {
                }
            }
        }

        // The output joins tag, a full-width colon and the message, for example "AppUtils：file is
        // null or not exists".
        Log.e("Log", this.tag + "：" + message);
    }

    public void verbose(String message) {
        if (!enabled) {
            return;
        }

        synchronized (this) {
            if (defaultEnabled) {
                synchronized (this) {
                }
            }
        }

        Log.v("Log", this.tag + "：" + message);
    }

    public void debug(String message) {
        if (enabled) {
            Log.d("Log", this.tag + "：" + message);
        }
    }
}
