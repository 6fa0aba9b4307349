/*
 * Turns each native ad from the small batch load into a small TemplateView and appends it to the
 * manager's smallAds pool. Inflating with a null parent leaves the view unattached until
 * loadOrShowNativeAd adds it to a container. Clearing smallLoading on the first arrival lets later
 * calls use the pool at once.
 */
package ad.mediation;

import android.content.Context;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.garrolix.arithmetic.android.R;

public final class SmallNativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobManager manager;
    public final Context context;

    public SmallNativeLoadListener(AdMobManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdMobManager manager = this.manager;
        Context context = this.context;
        TemplateView tempalteView = (TemplateView) View.inflate(context, R.layout.admob_template_view_small, null);
        tempalteView.setNativeAd(nativeAd);
        manager.smallAds.add(tempalteView);
        manager.smallLoading = false;
    }
}
