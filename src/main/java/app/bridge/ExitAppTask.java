/*
 * A stateless shared runnable that asks the current activity, looked up when it runs, to exit the
 * app.
 */
package app.bridge;

import app.action.BaseCocosActivity;

public final class ExitAppTask implements Runnable {
    public static final ExitAppTask INSTANCE = new ExitAppTask();

    public ExitAppTask() {
    }

    @Override
    public final void run() {
        BaseCocosActivity.getActivity().exitApp();
    }
}
