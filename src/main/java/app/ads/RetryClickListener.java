/*
 * Retry button of the network dialog; it reruns onNetworkLost, which shows the dialog again while
 * still offline.
 */
package app.ads;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener
{
	public final BaseAdActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.onNetworkLost();
	}

	public RetryClickListener(BaseAdActivity activity)
	{
		this.activity = activity;
	}
}
