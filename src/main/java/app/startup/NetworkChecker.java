/*
 * Checks connectivity by sending a GET to every address in UrlConfig.urls at once, each on its own
 * client with 10-second connect and read timeouts. Each ProbeResultCallback gets the shared
 * one-element done array. run blocks, polling that flag every 200 ms for up to 30 seconds, so it
 * must run off the UI thread. It then reports onComplete when the flag is set or a failure message
 * when it is not.
 */
package app.startup;

import app.common.ProbeResultCallback;
import app.common.UrlConfig;
import app.fileserver.AppUtils;
import app.net.http.HttpClientHelper;

import com.garrolix.arithmetic.android.R;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public final class NetworkChecker implements Runnable {
    public final ApiRequestHelper owner;

    public NetworkChecker(ApiRequestHelper apiRequestHelper) {
        this.owner = apiRequestHelper;
    }

    @Override
    public final void run() {
        ApiRequestHelper helper = owner;
        // An array lets the asynchronous callbacks set a flag this thread can read.
        boolean[] done = {false};
        // 并发请求所有检测地址，任意一个成功即视为网络可用
        for (String url : UrlConfig.urls) {
            try {
                HttpClientHelper httpHelper = new HttpClientHelper();
                httpHelper.client = httpHelper.client.newBuilder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
                ProbeResultCallback callback = new ProbeResultCallback(done, url);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                httpHelper.addHeaders(requestBuilder, null);
                requestBuilder.get();
                httpHelper.client.newCall(requestBuilder.build()).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long startTime = System.currentTimeMillis();
        // Stops early as soon as the flag is set; otherwise it gives up after 30000 ms, even if
        // requests are still pending.
        while (!done[0] && System.currentTimeMillis() - startTime < 30000L) {
            AppUtils.sleep(200L);
        }
        UrlConfig.logger.error("check network done " + done[0]);
        if (!done[0]) {
            helper.view.onMessage(helper.context.getString(R.string.lib_plugins_jzsjsb));
        } else {
            helper.view.onComplete();
        }
    }
}
