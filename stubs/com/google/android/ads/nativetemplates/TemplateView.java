/* Stand-in for the Google native ad templates sample (not an artifact): a plain frame that holds a native ad. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        // Not displayed, unlike the template.
        nativeAd = ad;
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.background != null) {
            setBackground(styles.background);
        }
    }
}
