/*
 * Puts the web server screen into its error state, with the same view settings as the failed
 * branch of ServerAddressTask. The message depends on Wi-Fi: one string when there is no
 * WifiManager or Wi-Fi is off, another when Wi-Fi is on.
 */
package app.filebrowser.ui;

import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.activity.WebFileServerActivity;

public final class WifiStatusTask implements Runnable {
    public final WebFileServerActivity activity;

    public WifiStatusTask(WebFileServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebFileServerActivity activity = this.activity;
        boolean noWifi = activity.wifiManager == null || !activity.wifiManager.isWifiEnabled();
        int textRes;
        if (noWifi) {
            textRes = R.string.lib_common_qxljdwfwl;
            activity.urlView.setText(textRes);
        } else {
            textRes = R.string.lib_common_qdfwqsb;
            activity.urlView.setText(textRes);
        }

        // The chosen message is shown twice, in the URL field and as an error toast.
        activity.showError(textRes);
        activity.urlView.setTextColor(activity.getResources().getColor(R.color.lib_common_danger));
        activity.tipsView.setVisibility(View.GONE);
        activity.retryButton.setVisibility(View.VISIBLE);
        activity.stopButton.setVisibility(View.GONE);
        activity.iconView.setColorFilter(activity.getResources().getColor(R.color.lib_common_info));
    }
}
