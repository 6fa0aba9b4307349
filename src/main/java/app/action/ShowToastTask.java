/*
 * Builds and shows a custom centred toast. It inflates the shared toast layout, sizes the view to
 * a square from a dimension resource, fills its icon and text views, and shows the toast for the
 * given duration. It touches views, so it must run on the UI thread, where BaseCocosActivity posts
 * it.
 */
package app.action;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;

public final class ShowToastTask implements Runnable {
    public final BaseCocosActivity activity;
    public final String icon;
    public final String message;
    public final int duration;

    public ShowToastTask(BaseCocosActivity activity, String icon, String message, int duration) {
        this.activity = activity;
        this.icon = icon;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // The toast is created on the application context, while the layout below is inflated with
        // the activity.
        Toast toast = new Toast(activity.getApplicationContext());
        View view = LayoutInflater.from(activity).inflate(R.layout.lib_common_toast, null);
        int toastSize = activity.getResources().getDimensionPixelSize(R.dimen.lib_common_toast_size);
        // Square size from one dimension resource; e.g. 120 px gives a 120 x 120 view.
        view.setLayoutParams(new ViewGroup.LayoutParams(toastSize, toastSize));
        // Cast to IconTextView, so the layout must declare that type for this id or the cast
        // throws ClassCastException.
        TextView iconView = (IconTextView) view.findViewById(R.id.itv_icon);
        TextView tipsView = (TextView) view.findViewById(R.id.tv_tips);
        iconView.setText(icon);
        tipsView.setText(message);
        // Centred with no offset, replacing the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
