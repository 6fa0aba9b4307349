/*
 * Reports whether an operation succeeded, together with its typed result.
 */
package app.net.callback;

public interface ResultCallback<T> {
    void onResult(boolean success, T data);
}
