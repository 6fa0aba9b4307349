/*
 * Callback for progress reports, each carrying a request code, a result code and a message.
 */
package app.login.callback;

public interface ProgressCallback {
    void onProgress(int requestCode, int resultCode, String message);
}
