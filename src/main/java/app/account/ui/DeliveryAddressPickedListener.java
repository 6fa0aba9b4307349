package app.account.ui;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import app.common.PrefsCache;

/**
 * 选择收货地址回调：缓存省市区并显示
 */
public final class DeliveryAddressPickedListener implements OnAddressPickedListener {
    public final UnifyScoreMallCartActivity activity;
    public DeliveryAddressPickedListener(UnifyScoreMallCartActivity activity) { this.activity = activity; }
    @Override public void onAddressPicked(c.c.a.b.d.e_2 province, c.c.a.b.d.b_2 city, c.c.a.b.d.c_2 county) {
        // Each level is cached under its own key, then shown joined by slashes, e.g. "A/B/C".
        PrefsCache.getInstance(activity.app).put("CACHE_DELIVER_PROVINCE", province.b, true);
        PrefsCache.getInstance(activity.app).put("CACHE_DELIVER_CITY", city.b, true);
        PrefsCache.getInstance(activity.app).put("CACHE_DELIVER_COUNTY", county.b, true);
        activity.regionView.setText(province.b + "/" + city.b + "/" + county.b);
    }
}
