/*
 * Lets a file input in the feedback activity's web page pick files natively: it stores the WebView
 * callback on the activity and starts its file chooser.
 */
package app.ads;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garrolix.libs.android.plugins.activity.AdFeedbackActivity;

public class FeedbackChromeClient extends WebChromeClient
{
    public final AdFeedbackActivity activity;

    public FeedbackChromeClient(AdFeedbackActivity aThis)
    {
        this.activity = aThis;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
    {
        activity.filePathCallback = filePathCallback;
        activity.fileChooser.pickFiles(activity, 1);
        // Returning true tells WebView that the stored callback will be answered later, so the
        // activity must deliver a result through it once picking ends.
        return true;
    }
}
