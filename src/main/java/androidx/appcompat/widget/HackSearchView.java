package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SearchView whose clear button can be given its own listener; it sits in SearchView's package
 * to reach the button.
 */
public class HackSearchView extends SearchView {
    public HackSearchView(Context context) {
        super(context);
    }

    public HackSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClearTextButtonListener(View.OnClickListener listener) {
        // A View keeps one click listener, so this replaces any listener already set on the
        // button.
        mCloseButton.setOnClickListener(listener);
    }
}
