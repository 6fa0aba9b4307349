package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

import app.common.PrefsCache;
import app.common2.StringUtils;

/**
 * Opens the region picker, preselecting the province, city and county cached from the last pick.
 */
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
    String province = prefsCache.getString("CACHE_DELIVER_PROVINCE", null);
    PrefsCache prefsCache1 = PrefsCache.getInstance(activity.app);
    String city = prefsCache1.getString("CACHE_DELIVER_CITY", null);
    PrefsCache prefsCache2 = PrefsCache.getInstance(activity.app);
    String county = prefsCache2.getString("CACHE_DELIVER_COUNTY", null);
    c.c.a.b.a_2 addressPickerDialog = new c.c.a.b.a_2(activity);
    c.c.a.b.f.a_2 addressStyle = new c.c.a.b.f.a_2();
    addressPickerDialog.n = 0;
    addressPickerDialog.l = new c.c.a.b.e.b_2(
        addressPickerDialog.getContext(),
        "china_address.json");
    addressPickerDialog.m = addressStyle;
    // Preselection happens only when all three cached values are present; a partial set shows the
    // default.
    if (StringUtils.isAllNotBlank(province, city, county)) {
      c.c.a.b.g.b_2 wheelLayout = addressPickerDialog.k;
      // When the data provider is ready, the indices are resolved in order, each level depending
      // on the one before. Otherwise the names are stored for later use.
      if (wheelLayout.o != null) {
        // Preselect the cached province, city and county
        int firstIndex = wheelLayout.o.findFirstIndex(province);
        wheelLayout.l = firstIndex;
        int secondIndex = wheelLayout.o.findSecondIndex(wheelLayout.l, city);
        wheelLayout.m = secondIndex;
        int thirdIndex = wheelLayout.o.findThirdIndex(wheelLayout.l, wheelLayout.m, county);
        wheelLayout.n = thirdIndex;
        wheelLayout.b.setData(wheelLayout.o.provideFirstData());
        wheelLayout.b.setDefaultPosition(wheelLayout.l);
        wheelLayout.g();
        wheelLayout.h();
      } else {
        wheelLayout.i = province;
        wheelLayout.j = city;
        wheelLayout.k = county;
      }
    }
    // Both listeners are set before show() so the first selection is not missed.
    addressPickerDialog.o = new DeliveryAddressPickedListener(activity);
    addressPickerDialog.k.setOnLinkageSelectedListener(new AddressPickerLinkageListener(addressPickerDialog));
    addressPickerDialog.show();
  }
}
