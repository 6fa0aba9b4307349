/*
 * Adapts OkHttp's Callback to the ResponseCallback steps. It reads the whole body, has the
 * subclass parse it, then calls onSuccess or onError. A transport failure is reported with code
 * -999 and the exception's message.
 */
package app.net.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseResponseHandler<T> implements ResponseCallback<T> {
    @Override
    public void onFailure(Call call, IOException e) {
        onError(-999, e.getMessage(), null);
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String message = response.message();
        int code = response.code();
        ResponseBody body = response.body();

        // Holds the parsed body on both the success path and the error path.
        T errorBody = null;
        if (body != null) {
            byte[] bytes = body.bytes();
            try {
                errorBody = (T) parseResponse(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                // -998 marks a body that arrived but could not be parsed; it is reported as an
                // error whatever the status.
                code = -998;
                message = "process data error";
            }
        }

        // A non-2xx status goes to onError with the HTTP code, the message and any parsed body.
        if (response.isSuccessful() && code != -998) {
            onSuccess(errorBody);
        } else {
            onError(code, message, errorBody);
        }

        if (response.body() != null) {
            response.close();
        }
    }
}
