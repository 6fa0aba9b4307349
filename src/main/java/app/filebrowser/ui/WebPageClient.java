/*
 * Keeps navigation inside the WebView and, once a page loads, uses the page's own title unless the
 * activity already has one.
 */
package app.filebrowser.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrolix.libs.android.common.activity.WebViewActivity;

import app.common2.StringUtils;

public class WebPageClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView handle a null URL itself.
        if (null == url) {
            return false;
        }

        // Loading here and returning true keeps every followed link in this view instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // A non-blank pageTitle wins; the page's title is only a fallback.
        if (StringUtils.isBlank(activity.pageTitle)) {
            this.activity.setTitle(view.getTitle());
        }
    }
}
