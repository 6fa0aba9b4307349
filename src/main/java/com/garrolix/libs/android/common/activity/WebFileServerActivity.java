/*
 * Screen that serves a chosen directory through a WebFileServer. onCreate reads the root path and
 * port from the intent and starts the server; the retry button runs startServer again. The running
 * server is kept in serverController.server, which startServer and onDestroy share, and any old
 * server is stopped before a new one replaces it. Results reach the UI through tasks run on the UI
 * thread: ServerAddressTask after a successful start, and WifiStatusTask after a failure or during
 * teardown.
 */
package com.garrolix.libs.android.common.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ExtraMarker;
import app.file.scan.impl.FileScanContext;
import app.common2.StringUtils;
import app.filebrowser.ui.BaseActivity;
import app.filebrowser.ui.FinishClickListener;
import app.filebrowser.ui.ServerAddressTask;
import app.filebrowser.ui.StartServerClickListener;
import app.filebrowser.ui.WifiStatusTask;
import app.fileserver.WebFileServer;

import com.garrolix.arithmetic.android.R;

import java.io.File;
import java.io.IOException;

public class WebFileServerActivity extends BaseActivity implements ExtraMarker {

    public ViewGroup adLayout = null;
    public ViewGroup adAreaLayout = null;

    public ImageView iconView = null;
    public TextView urlView = null;
    public TextView tipsView = null;
    public Button retryButton = null;
    public Button stopButton = null;

    public FileScanContext serverController = null;
    public WifiManager wifiManager = null;

    public String rootPath = null;
    /**
     * Default port, replaced by the PORT extra when the intent carries one.
     */
    public int port = 8888;


    @SuppressWarnings("deprecation")
    public String getLocalIpAddress() {
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return null;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null)
            return null;
        int ipInt = wifiInfo.getIpAddress();
        if (ipInt == 0) {
            return null;
        }
        String ip = (ipInt & 0xFF) + "." +
                ((ipInt >> 8) & 0xFF) + "." +
                ((ipInt >> 16) & 0xFF) + "." +
                (ipInt >> 24 & 0xFF);
        if (ip.startsWith("0"))
            return null;
        return ip;
    }

    public final void startServer(View view) {
        FileScanContext controller = serverController;
        // rootPath has to be non-null here; onCreate calls this only after its blank check.
        File root = new File(rootPath);
        int serverPort = port;
        // stop a server that is still running before starting a new one
        WebFileServer oldServer = controller.server;
        if (oldServer != null) {
            oldServer.stop();
        }
        // The new server is stored on the controller before start, so onDestroy can still stop it
        // if start throws.
        WebFileServer server = new WebFileServer(controller.app, serverPort, root);
        controller.server = server;
        try {
            server.start();
            // The controller was built with this activity as its listener in onCreate, which makes
            // the cast hold.
            WebFileServerActivity activity = (WebFileServerActivity) controller.listener;
            ServerAddressTask task = new ServerAddressTask(activity, serverPort);
            if (!activity.destroyed) {
                activity.runOnUiThread(task);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ((WebFileServerActivity) controller.listener).onServerError();
        }
    }

    public void onServerError() {
        WifiStatusTask task = new WifiStatusTask(this);
        if (!destroyed) {
            runOnUiThread(task);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Keeps the screen on for as long as this window is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_common_activity_web_file_server);

        initToolbar();
        setTitle(R.string.lib_common_wfwjgl);

        adLayout = findViewById(R.id.ll_ad);
        iconView = this.findViewById(R.id.iv_icon);
        urlView = this.findViewById(R.id.tv_url);
        tipsView = this.findViewById(R.id.tv_tips);
        retryButton = this.findViewById(R.id.btn_retry);
        stopButton = this.findViewById(R.id.btn_stop);
        adAreaLayout = this.findViewById(R.id.ll_area_ad);
        stopButton.setOnClickListener(new FinishClickListener(this));
        retryButton.setOnClickListener(new StartServerClickListener(this));

        serverController = new FileScanContext(getAppTyped(), this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        rootPath = getIntent().getStringExtra("ROOT_PATH");
        port = getIntent().getIntExtra("PORT", port);

        // A blank root path shows an error, returns RESULT_CANCELED and starts no server.
        if (StringUtils.isBlank(rootPath)) {
            showError(R.string.lib_common_cscw);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        startServer(retryButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileScanContext controller = serverController;
        // With or without a server, onServerError queues the Wi-Fi status update; a running server
        // is stopped and cleared first, so a later startServer finds no old server.
        WebFileServer server = controller.server;
        if (server == null) {
            ((WebFileServerActivity) controller.listener).onServerError();
        } else {
            server.stop();
            ((WebFileServerActivity) controller.listener).onServerError();
            controller.server = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
