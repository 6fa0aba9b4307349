/*
 * Builds one OkHttp client with 20-second timeouts, HTTP/1.1 and HTTP/2, and in-memory cookies. It
 * also offers a blocking download into a caller's stream, a temp-file name for a URL, and header
 * copying.
 */
package app.net.http;

import com.alibaba.fastjson.JSON;

import ad.mediation.util.Codec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHelper {
    static {
        new Random();
    }

    public static final Logger LOG = Logger.getLogger(HttpClientHelper.class.getSimpleName());
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public OkHttpClient client;

    /**
     * If building the client throws, the exception is printed and client stays null.
     */
    public HttpClientHelper() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2));
            builder.cookieJar(new MemoryCookieJar());
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The temp name is a fixed prefix followed by Codec.encode of the URL, placed inside the given
     * directory.
     */
    public static File tempFileFor(String url, File tempFileDir) {
        String tempFilePath = tempFileDir.getAbsolutePath() + "/tmp_ljc_dl_" + Codec.encode(url);
        return new File(tempFilePath);
    }

    /**
     * Blocks until the body has been copied, so on Android it must not run on the main thread. It
     * returns true only for a 2xx response copied in full. The caller's stream is flushed but
     * never closed.
     */
    public boolean download(String url, OutputStream os) {
        boolean ok = false;
        InputStream is = null;
        Response response = null;
        byte[] buf = new byte[4096];
        int len;

        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            Request request = requestBuilder.build();
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                is = response.body().byteStream();

                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.flush();
                ok = true;
            } else {
                LOG.info("下载文件失败 " + response.code() + " -> " + response.message());
                LOG.info("headers " + JSON.toJSONString(response.headers()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Codec.closeQuietly(is);
            Codec.closeQuietly(response);
        }

        return ok;
    }

    /**
     * Uses addHeader, so a key already on the builder gains a second value instead of being
     * replaced. A null or empty map adds nothing.
     */
    public final void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            String value;
            for (String key : headers.keySet()) {
                value = headers.get(key);
                builder.addHeader(key, value);
            }
        }
    }
}
