/*
 * Reports whether an operation succeeded, together with a list of results.
 */
package app.net.callback;

import java.util.List;

public interface ListResultCallback<T> {
    void onResult(boolean success, List<T> list);
}
