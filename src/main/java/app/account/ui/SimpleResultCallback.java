/*
 * Discards any result; the shared static instance serves callers that need a ResultCallback but no
 * handling.
 */
package app.account.ui;

import app.net.callback.ResultCallback;

public final class SimpleResultCallback implements ResultCallback {
  public static final SimpleResultCallback instance = new SimpleResultCallback();

  @Override
  public final void onResult(boolean success, Object object) {
    // The result is ignored.
  }
}
