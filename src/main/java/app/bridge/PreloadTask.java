/*
 * A stateless shared runnable that calls preload on the current activity, looked up when it runs.
 */
package app.bridge;

import app.action.BaseCocosActivity;

public final class PreloadTask implements Runnable {
    public static final PreloadTask INSTANCE = new PreloadTask();

    public PreloadTask() {
    }

    @Override
    public final void run() {
        BaseCocosActivity.getActivity().preload();
    }
}
