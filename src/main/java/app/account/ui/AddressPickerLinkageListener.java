package app.account.ui;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;

/**
 * 地址选择器联动监听：更新显示文本
 */
public final class AddressPickerLinkageListener implements OnLinkageSelectedListener {
    public final c.c.a.b.a_2 activity;
    public AddressPickerLinkageListener(c.c.a.b.a_2 activity) { this.activity = activity; }
    /**
     * Joins the three wheel labels with no separator, e.g. "A", "B", "C" gives "ABC".
     */
    @Override public void onLinkageSelected(Object first, Object second, Object third) {
        activity.f.setText(String.format("%s%s%s",
                activity.k.getFirstWheelView().i(first),
                activity.k.getSecondWheelView().i(second),
                activity.k.getThirdWheelView().i(third)));
    }
}
