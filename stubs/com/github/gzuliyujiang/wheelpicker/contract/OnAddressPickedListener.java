/* Stand-in for the AndroidPicker address picker (not served here; the app calls its obfuscated members): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelpicker.contract;

import c.c.a.b.d.b_2;
import c.c.a.b.d.c_2;
import c.c.a.b.d.e_2;

public interface OnAddressPickedListener {
    void onAddressPicked(e_2 province, b_2 city, c_2 county);
}
