/*
 * Hides the owner's progress dialog; downloadApp posts it after a download error.
 */
package app.action;

public final class HideProgressTask implements Runnable {
    public final BaseCocosActivity.DownloadCallbackAdapter callback;

    public HideProgressTask(BaseCocosActivity.DownloadCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.getOwner().hideProgressDialog();
    }
}
