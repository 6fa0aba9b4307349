/*
 * Posted after a successful download to dismiss the activity's dialogs and then finish the
 * activity.
 */
package app.ads;

public final class DismissAndFinishTask implements Runnable
{
	public final DownloadCallback cb;

	@Override
	public final void run()
	{
		cb.activity.dismissDialog();
		cb.activity.finish();
	}

	public DismissAndFinishTask(DownloadCallback cb)
	{
		this.cb = cb;
	}
}
