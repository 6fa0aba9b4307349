/*
 * Result callback that ignores every result it receives.
 */
package app.account.ui;

import app.net.callback.ResultCallback;

/**
 * 订单回调，结果不做处理
 */
public final class NoOpResultCallback implements ResultCallback {

    /**
     * One shared instance is enough, since the class holds no state.
     */
    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    @Override
    public void onResult(boolean success, Object data) {
    }
}
