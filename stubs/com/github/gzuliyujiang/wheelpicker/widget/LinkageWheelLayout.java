/* Stand-in for the AndroidPicker address picker (not served here): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.impl.AddressProvider;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

/** The three linked wheels: the data, the chosen indices, and the names to choose once the data comes. */
public class LinkageWheelLayout extends LinearLayout {
    private AddressProvider dataProvider;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private Object firstValue;
    private Object secondValue;
    private Object thirdValue;
    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    OnLinkageSelectedListener listener;

    public LinkageWheelLayout(Context context) {
        super(context);
        firstWheelView = new WheelView(context);
        secondWheelView = new WheelView(context);
        thirdWheelView = new WheelView(context);
        for (WheelView wheel : new WheelView[]{firstWheelView, secondWheelView, thirdWheelView}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        firstWheelView.setOnValueChangedListener((picker, oldValue, value) -> {
            firstIndex = value;
            secondIndex = 0;
            changeSecondData();
            changeThirdData();
        });
        secondWheelView.setOnValueChangedListener((picker, oldValue, value) -> {
            secondIndex = value;
            changeThirdData();
        });
        thirdWheelView.setOnValueChangedListener((picker, oldValue, value) -> {
            thirdIndex = value;
            notifySelected();
        });
    }

    /** Sets the data and shows the chosen, or the named, entries. */
    public void setData(AddressProvider provider) {
        dataProvider = provider;
        if (firstValue != null) {
            firstIndex = dataProvider.findFirstIndex(firstValue);
            secondIndex = dataProvider.findSecondIndex(firstIndex, secondValue);
            thirdIndex = dataProvider.findThirdIndex(firstIndex, secondIndex, thirdValue);
        }
        firstWheelView.setData(dataProvider.provideFirstData());
        firstWheelView.setDefaultPosition(firstIndex);
        changeSecondData();
        changeThirdData();
    }

    /** Chooses the named entries, now or once the data comes. */
    public void setDefaultValue(Object first, Object second, Object third) {
        firstValue = first;
        secondValue = second;
        thirdValue = third;
        if (dataProvider != null) {
            setData(dataProvider);
        }
    }

    /** Refills the second wheel after the first changed. */
    private void changeSecondData() {
        secondWheelView.setData(dataProvider.linkageSecondData(firstIndex));
        secondWheelView.setDefaultPosition(secondIndex);
    }

    /** Refills the third wheel after the second changed. */
    private void changeThirdData() {
        thirdWheelView.setData(dataProvider.linkageThirdData(firstIndex, secondIndex));
        thirdWheelView.setDefaultPosition(thirdIndex);
        notifySelected();
    }

    void notifySelected() {
        if (listener != null) {
            listener.onLinkageSelected(firstWheelView.getCurrentItem(), secondWheelView.getCurrentItem(), thirdWheelView.getCurrentItem());
        }
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }

    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }
}
