/*
 * Shared HTTP helpers built on one HttpClientHelper, whose OkHttp client is configured once in a
 * static initialiser. postJson serialises a parameter map to JSON, passes it through Bunker.xtecbs
 * and posts the result asynchronously to a ResponseCallback. download fetches a URL into a file
 * and can resume from a partial temp file by sending a byte Range header. It hands the response to
 * FileDownloadHandler along with the start offset, the temp file and the target file.
 */
package app.common;

import com.alibaba.fastjson.JSON;
import com.garrolix.libs.android.plugins.utils.Bunker;

import app.net.http.FileDownloadCallback;
import app.net.http.FileDownloadHandler;
import app.net.http.HttpClientHelper;
import app.net.http.MemoryCookieJar;
import app.net.http.ResponseCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil
{
    public static final HttpClientHelper client;

    /**
     * Every timeout is 20 seconds, only HTTP/1.1 is offered, and cookies live in a
     * MemoryCookieJar. If building throws, the exception is printed and the helper's client is
     * left null.
     */
    static
    {
        client = new HttpClientHelper();
        // This local shadows the static field of the same name, which is why the assignment below
        // qualifies it as HttpUtil.client.
        OkHttpClient client = null;
        try
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
            builder.cookieJar(new MemoryCookieJar());
            client = builder.build();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        HttpUtil.client.client = client;
    }

    public static <T> void postJson(String url, Map<String, String> headers, Map<String, Object> params, ResponseCallback<T> callback)
    {
        String data = JSON.toJSONString(params);
        // The request body holds the output of Bunker.xtecbs rather than the raw JSON, while the
        // content type stays HttpClientHelper.JSON_TYPE.
        String encData = Bunker.xtecbs(data.getBytes());
        RequestBody body = RequestBody.create(encData.getBytes(), HttpClientHelper.JSON_TYPE);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        client.addHeaders(builder, headers);
        // enqueue returns at once; the callback runs later on OkHttp's dispatcher thread.
        client.client.newCall(builder.build()).enqueue(callback);
    }

    public static Call download(String url, File file, boolean replace, boolean breakPoint, FileDownloadCallback callback)
    {
        // An existing target with replace false counts as success: the callback receives the file,
        // and null is returned because no call was made. With replace true, the file is deleted
        // before downloading.
        if (file.exists())
        {
            HttpClientHelper.LOG.info("\u4e0b\u8f7d\u7684\u6587\u4ef6\u5df2\u5b58\u5728(" + file.getAbsolutePath() + ")");
            if (!replace)
            {
                HttpClientHelper.LOG.info("\u6587\u4ef6\u5b58\u5728\uff0c\u4e0d\u518d\u4e0b\u8f7d(" + file.getAbsolutePath() + ")");
                if (callback != null)
                {
                    callback.onSuccess(file);
                }
                return null;
            }
            HttpClientHelper.LOG.info("\u5220\u9664\u5df2\u7ecf\u4e0b\u8f7d\u7684\u6587\u4ef6(" + file.getAbsolutePath() + ")");
            file.delete();
        }
        // The target must have a parent directory, since getParentFile is dereferenced here and
        // again for the temp file.
        if (!file.getParentFile().exists())
        {
            file.getParentFile().mkdirs();
        }

        // partial download kept next to the target; resumed from its length when breakPoint is set
        File tempFile = HttpClientHelper.tempFileFor(url, file.getParentFile());
        // Without breakPoint, any old partial file is dropped and start becomes 0. With it, a
        // 4096-byte temp file gives start 4096 and the header "bytes=4096-".
        if (tempFile.exists() && !breakPoint)
        {
            HttpClientHelper.LOG.info("\u4e34\u65f6\u6587\u4ef6\u5b58\u5728\uff0c\u5220\u9664\u5df2\u7ecf\u4e0b\u8f7d\u7684\u4e34\u65f6\u6587\u4ef6(" + tempFile.getAbsolutePath() + ")");
            tempFile.delete();
        }
        long start = tempFile.exists() ? tempFile.length() : 0L;
        HttpClientHelper.LOG.info("\u4ece" + start + "\u65ad\u70b9\u5f00\u59cb\u4e0b\u8f7d");

        Map<String, String> headers = new HashMap<>();
        headers.put("RANGE", "bytes=" + start + "-");
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        client.addHeaders(builder, headers);
        Request request = builder.build();
        Call call = client.client.newCall(request);
        call.enqueue(new FileDownloadHandler(client, callback, start, tempFile, file));
        // The returned Call lets the caller cancel the download in progress.
        return call;
    }

}
