/*
 * Mirrors WebView load progress onto the activity's progress bar. Each progress callback sets the
 * bar's value, and the bar is hidden once loading reaches 100.
 */
package app.filebrowser.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garrolix.libs.android.common.activity.WebViewActivity;

/**
 * WebView 进度条显示控制器
 */
public class ProgressChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int loadPercent) {
        // 调用父类默认行为
        super.onProgressChanged(view, loadPercent);
        // 更新进度条
        activity.progressBar.setProgress(loadPercent);
        // 加载完成则隐藏进度条 (100%)，否则显示 (0% - 99%)
        int visibility = (loadPercent == 100) ? View.GONE : View.VISIBLE;
        // At 100 the bar is GONE and takes no layout space. A later callback below 100 makes it
        // visible again.
        activity.progressBar.setVisibility(visibility);
    }
}
