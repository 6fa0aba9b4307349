/*
 * Reports success, a typed result and an integer error code.
 */
package app.net.callback;

public interface ResultWithCodeCallback<T> {
    void onResult(boolean success, T data, int errorCode);
}
