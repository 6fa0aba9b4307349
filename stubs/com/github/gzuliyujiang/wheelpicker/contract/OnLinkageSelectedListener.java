/* Stand-in for the AndroidPicker address picker (not served here): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkageSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third);
}
