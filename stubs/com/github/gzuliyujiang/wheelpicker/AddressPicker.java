/* Stand-in for the AndroidPicker address picker (not served here): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.impl.AddressProvider;
import com.github.gzuliyujiang.wheelpicker.impl.AssetAddressLoader;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/** The address picker dialog: a title, the three wheels and an OK button. */
public class AddressPicker extends Dialog {
    private final TextView titleView;
    private final LinkageWheelLayout wheelLayout;
    private AssetAddressLoader addressLoader;
    private AddressJsonParser addressParser;
    private int addressMode;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        wheelLayout = new LinkageWheelLayout(activity);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            ProvinceEntity province = (ProvinceEntity) wheelLayout.getFirstWheelView().getCurrentItem();
            CityEntity city = (CityEntity) wheelLayout.getSecondWheelView().getCurrentItem();
            CountyEntity county = (CountyEntity) wheelLayout.getThirdWheelView().getCurrentItem();
            if (onAddressPickedListener != null && county != null) {
                onAddressPickedListener.onAddressPicked(province, city, county);
            }
            dismiss();
        });
        root.addView(titleView);
        root.addView(wheelLayout);
        root.addView(ok);
        setContentView(root);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    /**
     * The mode is stored but never read, so this class always shows three wheels, whereas the
     * library's picker uses the mode to show fewer.
     */
    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
    }

    public void setAddressLoader(AssetAddressLoader loader, AddressJsonParser parser) {
        this.addressLoader = loader;
        this.addressParser = parser;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.onAddressPickedListener = listener;
    }

    @Override
    public void show() {
        wheelLayout.setData(new AddressProvider(addressParser.parseData(addressLoader.loadJson())));
        super.show();
    }
}
