/*
 * In-app browser. launch packs a URL and a title into an intent. onCreate loads that URL in a
 * WebView with JavaScript and DOM storage on and multiple windows off, or closes with a message
 * when the URL is blank. Back moves through the WebView history before it leaves the screen.
 */
package com.garrolix.libs.android.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.common2.StringUtils;
import app.filebrowser.ui.BaseActivity;
import app.filebrowser.ui.ProgressChromeClient;
import app.filebrowser.ui.WebPageClient;
import app.fileserver.Logger;

import com.garrolix.arithmetic.android.R;

public class WebViewActivity extends BaseActivity {
    static {
        boolean enabled = Logger.defaultEnabled;
        new Logger(WebViewActivity.class.getSimpleName()).enabled = enabled;
    }

    public String pageTitle = null;
    public ProgressBar progressBar = null;
    public WebView webView = null;

    public ViewGroup adLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_activity_webview);
        initToolbar();

        adLayout = findViewById(R.id.ll_ad);

        progressBar = this.findViewById(R.id.pb_progress);
        webView = this.findViewById(R.id.webView);

        String url = getIntent().getStringExtra("KEY_URL");
        pageTitle = getIntent().getStringExtra("KEY_TITLE");
        // The toolbar title is replaced only when a non-blank title was passed in.
        if (StringUtils.isAllNotBlank(pageTitle)) {
            setTitle(pageTitle);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        // Page and progress events go to helper clients that hold this activity.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        if (StringUtils.isAllNotBlank(url)) {
            webView.loadUrl(url);
        } else {
            showInfo(R.string.lib_common_cscw);
            finish();
        }

        // The progress bar is also made visible on the blank-URL path, after finish has been
        // requested.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static void launch(Context context, String url, String pageTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", pageTitle);
        context.startActivity(intent);
    }
}
