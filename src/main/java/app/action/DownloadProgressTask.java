/*
 * Turns one download progress report into percentage text in the owner's progress dialog.
 */
package app.action;

public final class DownloadProgressTask implements Runnable {
    public final BaseCocosActivity.DownloadCallbackAdapter callback;
    public final long bytesDone;
    public final long totalBytes;

    public DownloadProgressTask(BaseCocosActivity.DownloadCallbackAdapter callback, long bytesDone, long totalBytes) {
        this.callback = callback;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25, shown as "25%"; totalBytes
        // must not be 0, or the long division throws ArithmeticException.
        callback.getOwner().showProgressDialog(bytesDone * 100L / totalBytes + "%");
    }
}
