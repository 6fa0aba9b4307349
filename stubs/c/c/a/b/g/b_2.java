/* Stand-in for the AndroidPicker address picker (not served here; the app calls its obfuscated members): three wheels over the provinces, cities and counties of an asset. */
package c.c.a.b.g;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;

/** The three linked wheels: o the data, l/m/n the chosen indices, i/j/k names to choose once the data comes. */
public class b_2 extends LinearLayout {
    public a_2 o;
    public int l;
    public int m;
    public int n;
    public String i;
    public String j;
    public String k;
    public final c_2 b;
    final c_2 c;
    final c_2 d;
    OnLinkageSelectedListener listener;

    public b_2(Context context) {
        super(context);
        b = new c_2(context);
        c = new c_2(context);
        d = new c_2(context);
        for (c_2 wheel : new c_2[]{b, c, d}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        b.setOnValueChangedListener((picker, oldValue, value) -> {
            l = value;
            m = 0;
            g();
            h();
        });
        c.setOnValueChangedListener((picker, oldValue, value) -> {
            m = value;
            h();
        });
        d.setOnValueChangedListener((picker, oldValue, value) -> {
            n = value;
            notifySelected();
        });
    }

    /** Sets the data and shows the chosen, or the named, entries. */
    public void setData(a_2 provider) {
        o = provider;
        if (i != null) {
            l = o.findFirstIndex(i);
            m = o.findSecondIndex(l, j);
            n = o.findThirdIndex(l, m, k);
        }
        b.setData(o.provideFirstData());
        b.setDefaultPosition(l);
        g();
        h();
    }

    /** Refills the second wheel after the first changed. */
    public void g() {
        c.setData(o.linkageSecondData(l));
        c.setDefaultPosition(m);
    }

    /** Refills the third wheel after the second changed. */
    public void h() {
        d.setData(o.linkageThirdData(l, m));
        d.setDefaultPosition(n);
        notifySelected();
    }

    void notifySelected() {
        if (listener != null) {
            listener.onLinkageSelected(b.getCurrentItem(), c.getCurrentItem(), d.getCurrentItem());
        }
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }

    public c_2 getFirstWheelView() {
        return b;
    }

    public c_2 getSecondWheelView() {
        return c;
    }

    public c_2 getThirdWheelView() {
        return d;
    }
}
