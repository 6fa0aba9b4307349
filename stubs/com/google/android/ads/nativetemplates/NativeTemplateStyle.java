/* Stand-in for the Google native ad templates sample (not an artifact): a plain frame that holds a native ad. */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    ColorDrawable background;

    public static class Builder {
        final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.background = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
