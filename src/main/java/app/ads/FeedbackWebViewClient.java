/*
 * Decides which URLs the feedback WebView takes over. The custom app scheme tested here goes to an
 * external activity, and pages on the support host load in the same view. Everything else follows
 * default loading.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrolix.libs.android.plugins.activity.AdFeedbackActivity;

public class FeedbackWebViewClient extends WebViewClient
{
    public FeedbackWebViewClient(AdFeedbackActivity activity)
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url == null)
        {
            // A null url is left to WebView.
            return false;
        }
        try
        {
            if (url.startsWith("weixin://"))
            {
                // 微信
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            }
        }
        catch (Exception e)
        {
            // If no activity can take the scheme, returning false lets WebView handle it.
            return false;
        }

        if (url.contains("support.qq.com"))
        {
            // 在原窗口打开
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
