package common.generated.base.attr.arrays;

import com.garrolix.arithmetic.android.R;

/**
 * The attribute arrays of the custom views, read by position (res/values/attrs.xml).
 */
public final class Styleable {
    public static final int[] ROUND_IMAGE_VIEW = R.styleable.RoundImageView;
    public static final int[] WHEEL_VIEW = R.styleable.WheelView;
    public static final int[] WHEEL_VIEW_DIVIDER = R.styleable.WheelViewDivider;
}
