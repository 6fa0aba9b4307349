/*
 * Closes this activity and every activity below it in the same task through finishAffinity.
 */
package app.action;

public final class ExitAppTask implements Runnable {
    public final BaseCocosActivity activity;

    public ExitAppTask(BaseCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finishAffinity();
    }
}
