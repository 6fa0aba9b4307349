/*
 * Splash ad listener that continues through onAgreedStart whether the ad closes or fails, after
 * the base listener has handled the event.
 */
package app.ads;

import ad.mediation.SplashAdListener;

public class SplashCloseListener extends SplashAdListener
{
    public final AgreementActivity owner;

    public SplashCloseListener(AgreementActivity aThis)
    {
        this.owner = aThis;
    }

    @Override
    public void onAdClosed(int reason)
    {
        super.onAdClosed(reason);
        owner.onAgreedStart();
    }

    @Override
    public void onAdFailed(int reason)
    {
        super.onAdFailed(reason);
        owner.onAgreedStart();
    }
}
