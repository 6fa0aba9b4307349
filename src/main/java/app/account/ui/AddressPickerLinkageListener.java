/*
 * Linkage listener that rewrites the address picker's title with the three selected wheel items.
 */
package app.account.ui;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;

/**
 * 地址选择器联动监听：更新显示文本
 */
public final class AddressPickerLinkageListener implements OnLinkageSelectedListener {
    public final AddressPicker picker;
    public AddressPickerLinkageListener(AddressPicker picker) { this.picker = picker; }
    @Override public void onLinkageSelected(Object first, Object second, Object third) {
        // Each item is formatted by its own wheel and the three are joined with no separator; for
        // example, items shown as A, B and C give the title ABC.
        picker.getTitleView().setText(String.format("%s%s%s",
                picker.getWheelLayout().getFirstWheelView().formatItem(first),
                picker.getWheelLayout().getSecondWheelView().formatItem(second),
                picker.getWheelLayout().getThirdWheelView().formatItem(third)));
    }
}
