package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.fileserver.TypefaceCache;

/**
 * A TextView that draws the icon glyphs of the R.string.ion_* texts with the icon font from the
 * assets; the typeface is loaded once and shared through TypefaceCache.
 */
public class IconTextView extends AppCompatTextView {
    public static final String FONT = "fonts/ionicons.ttf";

    /**
     * Delegates with null attributes so both constructors set the icon font.
     */
    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Checking the shared cache first means the font asset is parsed once per process, not
        // once per view.
        Typeface typeface = TypefaceCache.typefaceCache.get(FONT);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT);
            TypefaceCache.typefaceCache.put(FONT, typeface);
        }
        setTypeface(typeface);
    }
}
