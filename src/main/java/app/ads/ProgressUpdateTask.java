/*
 * Posted on the UI thread to show download progress as a percentage in the loading dialog.
 */
package app.ads;

public final class ProgressUpdateTask implements Runnable
{
	public final DownloadCallback callback;
	public final long cur;
	public final long total;

	@Override
	public final void run()
	{
		// Integer percentage, truncated. Example: cur 512 of total 2048 gives 51200 / 2048 = 25,
		// shown as "25%".
		callback.activity.showMessage((cur * 100 / total) + "%");
	}

	public ProgressUpdateTask(DownloadCallback callback, long cur, long total)
	{
		this.callback = callback;
		this.cur = cur;
		this.total = total;
	}
}
