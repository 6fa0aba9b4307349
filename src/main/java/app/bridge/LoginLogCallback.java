package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;
import app.login.callback.ResultCallback;

import com.garrolix.game.libcocos.utils.CocosBridge;

import java.util.Map;

/**
 * Login callback that only logs the outcome and, on success, reloads account info.
 */
public final class LoginLogCallback implements ResultCallback {
    public LoginLogCallback() {
    }

    @Override
    public void onResult(int n, int n2, String string) {
        // Only the second code goes into the log; the message is dropped.
        String string2 = "login faild ".concat(String.valueOf(n2));
        CocosBridge.log.debug(string2);
    }

    @Override
    public void onData(int n, Map<String, Object> map) {
        CocosBridge.log.debug("login success");
        LoginManager.getInstance().loadAccountInfo(BaseCocosActivity.getActivity().getApp(), null);
    }
}
