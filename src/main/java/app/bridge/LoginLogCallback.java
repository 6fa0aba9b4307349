/*
 * A login callback that only logs. A failure logs its error code. A success logs and then asks
 * LoginManager to load account info for the app, with no callback.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;
import app.login.callback.ResultCallback;

import com.garrolix.game.libcocos.utils.CocosBridge;

import java.util.Map;

public final class LoginLogCallback implements ResultCallback {
    public LoginLogCallback() {
    }

    @Override
    public void onResult(int type, int errCode, String msg) {
        String message = "login faild ".concat(String.valueOf(errCode));
        CocosBridge.log.debug(message);
    }

    @Override
    public void onData(int type, Map<String, Object> map) {
        CocosBridge.log.debug("login success");
        LoginManager.getInstance().loadAccountInfo(BaseCocosActivity.getActivity().getApp(), null);
    }
}
