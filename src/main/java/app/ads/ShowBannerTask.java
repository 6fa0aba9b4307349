/*
 * Runnable that asks AdManager to show a banner ad in the given container for the activity,
 * passing null as the third argument.
 */
package app.ads;

import android.view.ViewGroup;

import ad.mediation.AdManager;

public final class ShowBannerTask implements Runnable
{
	public final BaseAdActivity activity;
	public final ViewGroup container;

	@Override
	public final void run()
	{
		AdManager.getInstance().showBannerAd(activity, container, null);
	}

	public ShowBannerTask(BaseAdActivity activity, ViewGroup container)
	{
		this.activity = activity;
		this.container = container;
	}
}
