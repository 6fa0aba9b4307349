/* Stand-in for the Google Mobile Ads SDK (not served here): every load reports no fill unless a test sets MobileAds.testFill. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Fires exactly count callbacks on the main looper, whereas the real SDK requests up to count
     * ads from the network.
     */
    public void loadAds(AdRequest request, int count) {
        MobileAds.post(() -> {
            for (int i = 0; i < count; i++) {
                if (MobileAds.testFill) {
                    builder.nativeListener.onNativeAdLoaded(new NativeAd());
                } else if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(MobileAds.noFill());
                }
            }
        });
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String unitId) { }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
