/*
 * Runs on the UI thread to put the message into the loading dialog's progress text and show that
 * dialog.
 */
package app.ads;

public final class ShowMessageTask implements Runnable
{
	public final BaseAdActivity activity;
	public final String message;

	@Override
	public final void run()
	{
		activity.progressDialog.tv_progress.setText(message);
		activity.progressDialog.show();
	}

	public ShowMessageTask(BaseAdActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}
}
