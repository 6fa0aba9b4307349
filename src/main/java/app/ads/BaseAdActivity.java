/*
 * Base activity that forwards each lifecycle callback to whichever banner and interstitial
 * handlers AdManager currently has selected, and to AnalyticsManager, skipping a handler slot that
 * is null. onCreate is final: it sets up the application reference, the loading dialog, ads,
 * analytics and the push binding, then hands off to onInitContent for subclass setup. While
 * resumed it listens for connectivity broadcasts and offers a retry dialog when neither mobile nor
 * Wi-Fi is connected. Interstitials can be shown at once, deferred to the next onResume, or
 * repeated on a timer, and non-forced shows are skipped for a VIP user.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.filebrowser.ui.BaseActivity;
import app.fileserver.UiHandler;
import app.main.MainApplication;
import ad.mediation.AdManager;
import ad.mediation.AdHandler;
import app.ad.loading.AdLoadingDialog;
import app.analytics.AnalyticsManager;
import app.net.listener.ActionListener;
import app.push.PushManager;

import com.garrolix.arithmetic.android.R;

public abstract class BaseAdActivity extends BaseActivity implements ActionListener
{
    /**
     * Set in onCreate; isInterstitialReady reads its current user and scheduleInterstitial reads
     * its extra config.
     */
    public MainApplication app = null;
    public AdLoadingDialog progressDialog = null;

    /**
     * Set by deferInterstitial; onResume consumes it with a forced show and then clears it.
     */
    public boolean pendingInterstitial = false;

    /**
     * Runs at most once, when a result for request code 88 arrives with write-storage permission
     * granted, and is then cleared; it must be set before that result arrives.
     */
    public Runnable pendingPermissionAction = null;

    @Override
    public void showMessage(String message)
    {
        // Posted to the UI thread so callers on other threads, such as download progress, can
        // update the loading dialog; skipped once the activity is destroyed.
        if (!destroyed)
        {
            runOnUiThread(new ShowMessageTask(this, message));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.app = (MainApplication) this.getApplication();

        progressDialog = new AdLoadingDialog(this);

        AdManager.getInstance().onStart(this);
        AdManager adManager = AdManager.getInstance();
        AdHandler primary = adManager.selectedBanner;
        if (primary != null)
        {
            // Handlers are attached here and again on every onResume.
            primary.attach(this);
        }
        AdHandler secondary = adManager.selectedInterstitial;
        if (secondary != null)
        {
            secondary.attach(this);
        }
        AnalyticsManager.getInstance().onCreate(this);

        PushManager.getInstance().bindActivity(this);

        // Called last, so subclass setup sees the app, the dialog, the attached ad handlers and
        // the push binding already in place.
        onInitContent(savedInstanceState);
    }

    public abstract void onInitContent(Bundle savedInstanceState);

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AdManager adManager = AdManager.getInstance();
        AdHandler primary = adManager.selectedBanner;
        if (primary != null)
        {
            primary.onDestroy(this);
        }
        AdHandler secondary = adManager.selectedInterstitial;
        if (secondary != null)
        {
            secondary.onDestroy(this);
        }
        AnalyticsManager.getInstance().onDestroy(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AdManager adManager = AdManager.getInstance();
        AdHandler primary = adManager.selectedBanner;
        if (primary != null)
        {
            primary.onPause(this);
        }
        AdHandler secondary = adManager.selectedInterstitial;
        if (secondary != null)
        {
            secondary.onPause(this);
        }
        AnalyticsManager.getInstance().onPause(this);
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // activity is resumed.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AdManager adManager = AdManager.getInstance();
        AdHandler primary = adManager.selectedBanner;
        if (primary != null)
        {
            primary.onResume(this);
        }
        AdHandler secondary = adManager.selectedInterstitial;
        if (secondary != null)
        {
            secondary.onResume(this);
        }
        // After their onResume calls, both selected handlers are attached again on every resume,
        // not only in onCreate.
        primary = adManager.selectedBanner;
        if (primary != null)
        {
            primary.attach(this);
        }
        secondary = adManager.selectedInterstitial;
        if (secondary != null)
        {
            secondary.attach(this);
        }
        AnalyticsManager.getInstance().onResume(this);
        IntentFilter it = new IntentFilter();
        it.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, it);
        // A deferred interstitial is shown with force set, so it bypasses the VIP check in
        // showInterstitial.
        if (pendingInterstitial)
        {
            showInterstitial(true, true);
            pendingInterstitial = false;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AdManager adManager = AdManager.getInstance();
        AdHandler primary = adManager.selectedBanner;
        if (primary != null)
        {
            primary.onStart(this);
        }
        AdHandler secondary = adManager.selectedInterstitial;
        if (secondary != null)
        {
            secondary.onStart(this);
        }
        AnalyticsManager.getInstance().onStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        AdManager adManager = AdManager.getInstance();
        AdHandler primary = adManager.selectedBanner;
        if (primary != null)
        {
            primary.onStop(this);
        }
        AdHandler secondary = adManager.selectedInterstitial;
        if (secondary != null)
        {
            secondary.onStop(this);
        }
        AnalyticsManager.getInstance().onStop(this);
    }

    @Override
    public void dismissDialog()
    {
        super.dismissDialog();
        // After the superclass dismisses its own dialog, dismissal of the loading dialog is posted
        // to the UI thread, unless the activity is destroyed.
        Runnable dismissTask = progressDialog::dismiss;
        if (!destroyed)
        {
            runOnUiThread(dismissTask);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessage(String msg)
    {
        showDialogText(getString(R.string.ts), msg, getString(R.string.qd), new MessageConfirmListener(this));
    }

    @Override
    public void onComplete()
    {
    }

    /**
     * A broadcast with no action, or the connectivity action, calls onNetworkLost, which decides
     * from the current state whether to show the retry dialog; other actions are ignored.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null || intent.getAction() == null)
            {
                onNetworkLost();
                return;
            }
            String action = intent.getAction();
            switch (action)
            {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    onNetworkLost();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        // While AdManager reports an interstitial ready, back presses go to the ad.
        if (AdManager.getInstance().isInterstitialReady(this))
        {
            AdManager.getInstance().onBackPressed(this);
            return;
        }
        super.onBackPressed();
    }

    public final void onNetworkLost()
    {
        // isNetworkAvailable is true when neither mobile nor Wi-Fi is connected, so the dialog
        // appears only while offline. Its retry button calls this method again, which re-shows the
        // dialog until a connection is reported.
        if (isNetworkAvailable())
        {
            AnalyticsManager.getInstance().trackEvent(this, "network_close");
            showConfirmDialog(R.string.ts, R.string.lib_plugins_jzsjsb, R.string.lib_plugins_cxjz, new RetryClickListener(this));
        }
    }


    public void openMarket()
    {
        try
        {
            // Opens this package's store listing through the market: scheme; any failure to start
            // it, such as no app handling the URI, is ignored.
            String marketUrl = "market://details?id=" + getPackageName();
            Intent t = new Intent(Intent.ACTION_VIEW);
            t.setData(Uri.parse(marketUrl));
            startActivity(t);
        }
        catch (Exception e)
        {
        }
    }

    public boolean isInterstitialReady()
    {
        // True only for a logged-in user flagged vip; a null currentUser gives false.
        if (app.currentUser != null && app.currentUser.vip)
        {
            return true;
        }
        return false;
    }

    public void showInterstitial(boolean force, boolean newThread)
    {
        // A non-forced call does nothing for a VIP user; a forced call posts InterstitialRunnable
        // unless the activity is destroyed.
        if (force || !isInterstitialReady())
        {
            if (!destroyed)
            {
                runOnUiThread(new InterstitialRunnable(this, newThread));
            }
        }
    }

    public void deferInterstitial()
    {
        // Only non-VIP users get a pending show.
        if (!isInterstitialReady())
        {
            pendingInterstitial = true;
        }
    }

    /**
     * Shows an interstitial now and then re-posts itself until the activity is destroyed. An
     * interstitial_interval in extraConfig replaces the caller's millis, and a value of zero or
     * less stops the repeat. Example: called with 0 while the config interval is 30000, it shows
     * once, then runs again every 30 seconds.
     */
    public void scheduleInterstitial(long millis, boolean force)
    {
        if (force || !isInterstitialReady())
        {
            showInterstitial(force, false);
        }
        if (app.extraConfig.containsKey("interstitial_interval"))
        {
            millis = app.extraConfig.getLongValue("interstitial_interval");
        }
        if (!destroyed && millis > 0)
        {
            // The lambda needs an effectively final copy, because millis is reassigned above.
            long finalMillis = millis;
            UiHandler.postDelayed(() -> scheduleInterstitial(finalMillis, force), (int) millis);
        }
    }

    public boolean isNetworkAvailable()
    {
        boolean is_conn = false;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接的信息
        NetworkInfo mobile_info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi_info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A network type the device lacks returns null and counts as not connected.
        is_conn = is_conn || (mobile_info != null && mobile_info.isConnected());
        is_conn = is_conn || (wifi_info != null && wifi_info.isConnected());
        // 移动网络和wifi都未连接时返回true
        return !is_conn;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 88 is handled; the grant is checked with ContextCompat instead of
        // being read from grantResults.
        if (requestCode == 88)
        {
            boolean isWriteExternalStorage = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (isWriteExternalStorage)
            {
                if (pendingPermissionAction != null)
                {
                    pendingPermissionAction.run();
                    pendingPermissionAction = null;
                }
            }
            else
            {
                // On denial, a dialog offers to open the app settings screen through
                // AppSettingsClickListener.
                showPermissionDialog(R.string.lib_common_ts, R.string.lib_plugins_wmxywjglqxcnjx, R.string.lib_plugins_qsq, new app.filebrowser.ui.AppSettingsClickListener(this), R.string.lib_common_qx);
            }
        }
    }
}
