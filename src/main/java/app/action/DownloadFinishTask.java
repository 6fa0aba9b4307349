/*
 * Final step after a successful download: hides the owner's progress dialog, then finishes that
 * activity, which it reaches through getOwner.
 */
package app.action;

public final class DownloadFinishTask implements Runnable {
    public final BaseCocosActivity.DownloadCallbackAdapter callback;

    public DownloadFinishTask(BaseCocosActivity.DownloadCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.getOwner().hideProgressDialog();
        callback.getOwner().finish();
    }
}
