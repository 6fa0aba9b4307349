/*
 * Turns each native ad from the medium batch load into a medium TemplateView and appends it to the
 * manager's mediumAds pool. Inflating with a null parent leaves the view unattached until
 * loadOrShowNativeAd adds it to a container. Clearing mediumLoading on the first arrival lets
 * later calls use the pool at once.
 */
package ad.mediation;

import android.content.Context;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.garrolix.arithmetic.android.R;

public final class MediumNativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobManager manager;
    public final Context context;

    public MediumNativeLoadListener(AdMobManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdMobManager manager = this.manager;
        Context context = this.context;
        TemplateView tempalteView = (TemplateView) View.inflate(context, R.layout.admob_template_view_medium, null);
        tempalteView.setNativeAd(nativeAd);
        manager.mediumAds.add(tempalteView);
        manager.mediumLoading = false;
    }
}
