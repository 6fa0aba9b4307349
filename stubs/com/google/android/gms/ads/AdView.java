/* Stand-in for the Google Mobile Ads SDK (not served here): every load reports no fill unless a test sets MobileAds.testFill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    AdListener listener;
    AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Ignored here; the SDK loads by this id.
     */
    public void setAdUnitId(String id) { }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (MobileAds.testFill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }
}
