/*
 * Address picker callback that saves the chosen province, city and county names to PrefsCache and
 * then shows them in the cart's region view.
 */
package app.account.ui;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import app.common.PrefsCache;

/**
 * 选择收货地址回调：缓存省市区并显示
 */
public final class DeliveryAddressPickedListener implements OnAddressPickedListener {
    public final UnifyScoreMallCartActivity activity;
    public DeliveryAddressPickedListener(UnifyScoreMallCartActivity activity) { this.activity = activity; }
    @Override public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
        // Each level goes under its own CACHE_DELIVER_ key, so each name can be read back on its
        // own; every put passes true as its last argument.
        PrefsCache.getInstance(activity.app).put("CACHE_DELIVER_PROVINCE", province.getName(), true);
        PrefsCache.getInstance(activity.app).put("CACHE_DELIVER_CITY", city.getName(), true);
        PrefsCache.getInstance(activity.app).put("CACHE_DELIVER_COUNTY", county.getName(), true);
        // The names are joined with slashes, for example Province/City/County.
        activity.regionView.setText(province.getName() + "/" + city.getName() + "/" + county.getName());
    }
}
