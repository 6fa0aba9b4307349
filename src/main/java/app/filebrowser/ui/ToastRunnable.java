/*
 * Shows a custom Toast built from an inflated layout holding an icon text view and a tips text
 * view. The layout is sized as a square from a dimension resource, both texts are filled in, and
 * the toast shows for the given duration. The Toast uses the application context, while inflation
 * uses the activity, so the layout takes the activity's theme.
 */
package app.filebrowser.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;

public final class ToastRunnable implements Runnable {
    public final BaseActivity activity;
    public final String iconText;
    public final String tipsText;
    public final int duration;

    public ToastRunnable(BaseActivity activity, String iconText, String tipsText, int duration) {
        this.activity = activity;
        this.iconText = iconText;
        this.tipsText = tipsText;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Toast toast = new Toast(activity.getApplicationContext());
        // Inflating with a null parent leaves the root without layout params, which is why they
        // are set explicitly on the next line.
        View view = LayoutInflater.from(activity).inflate(R.layout.lib_common_toast, null);
        int dimensionSize = activity.getResources().getDimensionPixelSize(R.dimen.lib_common_toast_size);
        view.setLayoutParams(new ViewGroup.LayoutParams(dimensionSize, dimensionSize));
        // The view is cast to IconTextView but held as a TextView, since only setText is called on
        // it.
        TextView iconView = (IconTextView) view.findViewById(R.id.itv_icon);
        TextView textView = (TextView) view.findViewById(R.id.tv_tips);
        iconView.setText(iconText);
        textView.setText(tipsText);
        // The toast appears mid-screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        // duration is passed through unchanged; Toast expects LENGTH_SHORT or LENGTH_LONG here.
        toast.setDuration(duration);
        toast.show();
    }
}
