/* Stand-in for the Baidu ad adapter, whose SDK cannot be had here: it serves no ad (the AdHandler defaults report no fill). */
package com.garrolix.libs.android.plugins.ad;

import ad.mediation.AdHandler;

public class BaiduAd implements AdHandler {
}
