/*
 * Holds one shared pool of four worker threads, created when the class loads.
 */
package app.common2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    public static ExecutorService pool = Executors.newFixedThreadPool(4);
}
