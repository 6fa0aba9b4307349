/*
 * Callback for status reports, each carrying a request code, a result code and a message.
 */
package app.login.callback;

public interface StatusCallback {
    void onStatus(int requestCode, int resultCode, String message);
}
