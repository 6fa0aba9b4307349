/* Stand-in for the AndroidPicker address picker (not served here): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** One wheel. */
public class WheelView extends NumberPicker {
    List<?> data = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public void setData(List<?> items) {
        data = items;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        String[] labels = new String[Math.max(1, items.size())];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.isEmpty() ? "" : formatItem(items.get(i));
        }
        setDisplayedValues(labels);
    }

    public void setDefaultPosition(int position) {
        setValue(Math.max(0, position));
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    /** The label of an item. */
    public String formatItem(Object item) {
        return item == null ? "" : item.toString();
    }
}
