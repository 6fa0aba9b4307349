/*
 * Posted after a failed download to dismiss the activity's loading dialog while leaving the
 * activity open.
 */
package app.ads;

public final class DismissDownloadTask implements Runnable
{
	public final DownloadCallback callback;

	@Override
	public final void run()
	{
		callback.activity.dismissDialog();
	}

	public DismissDownloadTask(DownloadCallback callback)
	{
		this.callback = callback;
	}
}
