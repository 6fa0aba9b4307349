/* Stand-in for the AndroidPicker address picker (not served here): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelpicker.impl;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Loads the address data from an asset. */
public class AssetAddressLoader {
    final Context context;
    final String asset;

    public AssetAddressLoader(Context context, String asset) {
        this.context = context;
        this.asset = asset;
    }

    public String loadJson() {
        try (InputStream in = context.getAssets().open(asset)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "[]";
        }
    }
}
