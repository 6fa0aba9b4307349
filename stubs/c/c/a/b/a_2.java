/* Stand-in for the AndroidPicker address picker (not served here; the app calls its obfuscated members): three wheels over the provinces, cities and counties of an asset. */
package c.c.a.b;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.c.a.b.d.b_2;
import c.c.a.b.d.c_2;
import c.c.a.b.d.e_2;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;

/** The address picker dialog: f its title, k its wheels, l/m the data loader and parser, n the mode, o the listener. */
public class a_2 extends Dialog {
    public final TextView f;
    public final c.c.a.b.g.b_2 k;
    public c.c.a.b.e.b_2 l;
    public c.c.a.b.f.a_2 m;
    public int n;
    public OnAddressPickedListener o;

    public a_2(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        f = new TextView(activity);
        k = new c.c.a.b.g.b_2(activity);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            e_2 province = (e_2) k.getFirstWheelView().getCurrentItem();
            b_2 city = (b_2) k.getSecondWheelView().getCurrentItem();
            c_2 county = (c_2) k.getThirdWheelView().getCurrentItem();
            if (o != null && county != null) {
                o.onAddressPicked(province, city, county);
            }
            dismiss();
        });
        root.addView(f);
        root.addView(k);
        root.addView(ok);
        setContentView(root);
    }

    @Override
    public void show() {
        k.setData(new c.c.a.b.g.a_2(m.a(l.a())));
        super.show();
    }
}
