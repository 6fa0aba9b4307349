/* Stand-in for the Google Mobile Ads SDK (not served here): every load reports no fill unless a test sets MobileAds.testFill. */
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    public static class Builder {
        /**
         * Dropped here; the SDK keeps it.
         */
        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
