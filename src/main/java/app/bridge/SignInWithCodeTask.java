package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;

import com.garrolix.game.libcocos.utils.CocosBridge;

import java.util.HashMap;

/**
 * Runnable that starts login type 2 and passes the full result map to the named JavaScript
 * function.
 */
public final class SignInWithCodeTask implements Runnable {
    public final String callbackName;

    public SignInWithCodeTask(String string) {
        this.callbackName = string;
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        LoginManager.getInstance().login(BaseCocosActivity.getActivity(), 2, new HashMap<>(), new JsonResultCallback(this.callbackName));
    }
}
