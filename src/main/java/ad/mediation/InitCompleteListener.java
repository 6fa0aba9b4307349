/*
 * Runs when the Mobile Ads SDK reports initialization complete, after AdMobManager.init started it
 * on the first call. It logs the completion and, when the init context was an Activity, asks the
 * manager to preload, so interstitial loading waits for SDK setup.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    public final AdMobManager manager;
    public final Context context;

    public InitCompleteListener(AdMobManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdMobManager manager = this.manager;
        Context context = this.context;
        AdMobManager.logger.error("admob init ok");
        if (context instanceof Activity) {
            manager.preload((Activity)context);
        }
    }
}
