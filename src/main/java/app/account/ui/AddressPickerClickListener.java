/*
 * Opens a wheel address picker whose data loads from a bundled JSON asset, preselected with the
 * delivery province, city and county cached in PrefsCache. A DeliveryAddressPickedListener
 * receives the chosen address and an AddressPickerLinkageListener follows wheel changes, and both
 * are wired before show().
 */
package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.impl.AssetAddressLoader;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;

import app.common.PrefsCache;
import app.common2.StringUtils;

public final class AddressPickerClickListener
    implements View.OnClickListener {
  public final UnifyScoreMallCartActivity activity;

  public AddressPickerClickListener(
      UnifyScoreMallCartActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    PrefsCache prefsCache = PrefsCache.getInstance(activity.app);
    // Each key defaults to null, so any missing entry fails the all-not-blank check below and the
    // wheels open with no preselection.
    String province = prefsCache.getString("CACHE_DELIVER_PROVINCE", null);
    String city = prefsCache.getString("CACHE_DELIVER_CITY", null);
    String county = prefsCache.getString("CACHE_DELIVER_COUNTY", null);
    AddressPicker addressPickerDialog = new AddressPicker(activity);
    addressPickerDialog.setAddressMode(0);
    // The asset is read through the dialog's own context and parsed by AddressJsonParser.
    addressPickerDialog.setAddressLoader(
        new AssetAddressLoader(addressPickerDialog.getContext(), "china_address.json"),
        new AddressJsonParser());
    if (StringUtils.isAllNotBlank(province, city, county)) {
      // Preselect the cached province, city and county
      addressPickerDialog.getWheelLayout().setDefaultValue(province, city, county);
    }
    addressPickerDialog.setOnAddressPickedListener(new DeliveryAddressPickedListener(activity));
    addressPickerDialog.getWheelLayout().setOnLinkageSelectedListener(new AddressPickerLinkageListener(addressPickerDialog));
    addressPickerDialog.show();
  }
}
