/*
 * Callback that receives a request's final result code and message, or its data as a map.
 */
package app.login.callback;

import java.util.Map;

public interface ResultCallback {

    void onResult(int requestCode, int resultCode, String message);

    void onData(int requestCode, Map<String, Object> data);
}
