/*
 * Receives download events. OkHttp's callback methods are final here: onResponse ignores the
 * response and parseResponse yields null, so results come only through onLength, onProgress,
 * onSuccess and onError.
 */
package app.net.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileDownloadCallback implements ResponseCallback<Object> {
    @Override
    public final void onFailure(Call call, IOException e) {
        onError(-999, e.getMessage(), null);
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {
    }

    @Override
    public final Object parseResponse(byte[] bytes) {
        return null;
    }

    /**
     * Receives the expected total size, including any bytes already downloaded.
     */
    public abstract void onLength(long l);

    public abstract void onProgress(long currentSize, long totalSize);
}
