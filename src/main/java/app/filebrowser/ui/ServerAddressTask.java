/*
 * Shows the result of starting the web server: with no local IP address the screen enters an error
 * state, otherwise it shows the server URL. It sets text, colours and button visibility on the
 * activity's views, so it must run on the UI thread.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.ImageView;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.activity.WebFileServerActivity;

import app.common2.StringUtils;

public final class ServerAddressTask implements Runnable {
    public final WebFileServerActivity activity;
    public final int port;

    public ServerAddressTask(WebFileServerActivity activity, int port) {
        this.activity = activity;
        this.port = port;
    }

    @Override
    public final void run() {
        WebFileServerActivity activity = this.activity;
        int port = this.port;
        // A blank address selects the error branch, and the same string resource goes to both the
        // toast and the URL field.
        if (StringUtils.isBlank(activity.getLocalIpAddress())) {
            activity.showError(R.string.lib_common_qxljdwfwl);
            activity.urlView.setTextColor(activity.getResources().getColor(R.color.lib_common_danger));
            activity.urlView.setText(R.string.lib_common_qxljdwfwl);
            activity.tipsView.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.VISIBLE);
            // Retry and stop swap visibility between the two branches, so exactly one of them is
            // visible.
            activity.stopButton.setVisibility(View.GONE);
            activity.iconView.setColorFilter(activity.getResources().getColor(R.color.lib_common_info));
        } else {
            activity.urlView.setTextColor(activity.getResources().getColor(R.color.lib_common_success));
            activity.urlView.setText(new StringBuilder("http://").append(activity.getLocalIpAddress()).append(":").append(port).toString());
            activity.tipsView.setVisibility(View.VISIBLE);
            activity.retryButton.setVisibility(View.GONE);
            activity.stopButton.setVisibility(View.VISIBLE);
            activity.iconView.setColorFilter(activity.getResources().getColor(R.color.lib_common_success));
        }
    }
}
