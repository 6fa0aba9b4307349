/*
 * Opens a feedback web page by posting a form of user and device details to a URL, and lets that
 * page pick files. start packs the caller's values into intent extras, and onCreate reads them
 * back, configures the WebView and its clients, builds the urlencoded body and posts it. When the
 * page asks for files, the album chooser returns them through onFilePickResult, which hands them
 * to filePathCallback. Nothing in this class assigns that field, so it must already hold the
 * page's pending callback by then.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;

import app.filepicker.FilePicker;
import app.fileserver.AppUtils;
import app.fileserver.Logger;
import app.common.AlbumPickerPlugin;
import app.ads.FeedbackChromeClient;
import app.ads.FeedbackWebViewClient;
import app.common2.StringUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class AdFeedbackActivity
        extends AdWebViewActivity
        implements FilePicker.PickListener {
    /**
     * The logger is named after the class and is on only when Logger.defaultEnabled is true at
     * class load.
     */
    public static final Logger log;
    public ValueCallback<Uri[]> filePathCallback = null;
    public AlbumPickerPlugin fileChooser = new AlbumPickerPlugin();

    static {
        boolean debug = Logger.defaultEnabled;
        Logger logger = new Logger(AdFeedbackActivity.class.getSimpleName());
        logger.enabled = debug;
        log = logger;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("KEY_URL");
        String titile = getIntent().getStringExtra("KEY_TITLE");
        String openid = getIntent().getStringExtra("KEY_ACCOUNT_ID");
        String nickname = getIntent().getStringExtra("KEY_NICK_NAME");
        String avatar = getIntent().getStringExtra("KEY_AVATAR");
        String channelId = getIntent().getStringExtra("KEY_CHANNEL_ID");
        String contact = getIntent().getStringExtra("KEY_CONTACT");
        // The title is set only when the extra is non-blank; otherwise the base class's title
        // stays.
        if (StringUtils.isAllNotBlank(titile)) {
            setTitle(titile);
        }

        // The chooser reports the picked files to this screen, so it must be set before the page
        // can ask for a file.
        fileChooser.listener = this;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setWebViewClient(new FeedbackWebViewClient(this));
        webView.setWebChromeClient(new FeedbackChromeClient(this));

        // Builds an x-www-form-urlencoded body for postUrl. Values are percent-encoded, so
        // characters such as "&" or "=" in a nickname stay inside its field.
        StringBuilder sb = new StringBuilder();
        // Each identity field is added only when non-blank, so a missing nickname leaves no empty
        // "nickname=" pair. With nickname "Al" and no avatar or openid, the body starts
        // "nickname=Al&clientVersion=...".
        if (StringUtils.isAllNotBlank(nickname)) {
            sb.append("nickname").append("=").append(Uri.encode(nickname));
            sb.append("&");
        }
        if (StringUtils.isAllNotBlank(avatar)) {
            sb.append("avatar").append("=").append(Uri.encode(avatar));
            sb.append("&");
        }
        if (StringUtils.isAllNotBlank(openid)) {
            sb.append("openid").append("=").append(Uri.encode(openid));
            sb.append("&");
        }

        // Example JSON: {"pkgName":"a.b","channelId":"c1","contact":null}. This is sent as the
        // customInfo value.
        JSONObject userInfoJo = new JSONObject();
        userInfoJo.put("pkgName", getPackageName());
        userInfoJo.put("channelId", channelId);
        userInfoJo.put("contact", contact);
        String userinfo = userInfoJo.toJSONString();

        sb.append("clientVersion").append("=").append(Uri.encode(AppUtils.getVersionName(this)));
        sb.append("&");
        sb.append("os").append("=").append("android");
        sb.append("&");
        sb.append("osVersion").append("=").append(Uri.encode("Android-" + Build.VERSION.RELEASE));
        sb.append("&");
        sb.append("clientInfo").append("=").append(Uri.encode(Build.BRAND + "-" + Build.MODEL));
        sb.append("&");
        sb.append("customInfo").append("=").append(Uri.encode(userinfo));
        sb.append("&");
        // Every pair, including the last one, is followed by "&", so the body always ends with a
        // separator. postUrl sends the bytes to url as a POST.
        webView.postUrl(url, StringUtils.toBytes(sb.toString()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser gets the first chance at the result; only a result it does not consume goes
        // on to the base class.
        if (!fileChooser.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first and leaves the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onFilePickResult(boolean success, boolean canceled, java.util.List<Uri> uriList) {
        // On success the picked URIs go to the page as an array. Any other outcome, including
        // cancel, sends null, which tells the WebView that no file was chosen.
        if (success) {
            try {
                filePathCallback.onReceiveValue(uriList.toArray(new Uri[0]));
                log.error("onReceiveValue");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
    }

    /**
     * The parameter order differs from the extra keys: openid is stored under KEY_ACCOUNT_ID and
     * nickname under KEY_NICK_NAME, the names onCreate reads back.
     */
    public static void start(Context context, String url, String title, String channelId, String openid, String nickname, String avatar, String contact) {
        Intent intent = new Intent(context, AdFeedbackActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_ACCOUNT_ID", openid);
        intent.putExtra("KEY_NICK_NAME", nickname);
        intent.putExtra("KEY_AVATAR", avatar);
        intent.putExtra("KEY_CHANNEL_ID", channelId);
        intent.putExtra("KEY_CONTACT", contact);
        context.startActivity(intent);
    }
}
