/*
 * Extends OkHttp's Callback with a parsing step and two result callbacks typed by the body.
 */
package app.net.http;

import java.io.UnsupportedEncodingException;

import okhttp3.Callback;

public interface ResponseCallback<T> extends Callback {
    T parseResponse(byte[] bytes) throws UnsupportedEncodingException;

    void onSuccess(T body);

    void onError(int httpCode, String errorMessage, T errorBody);
}
