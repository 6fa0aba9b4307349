package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;

import com.garrolix.game.libcocos.utils.CocosBridge;

import java.util.HashMap;

/**
 * Runnable that starts login type 5 and reports through FacebookLoginCallback.
 */
public final class FacebookSignInTask implements Runnable {
    public final String callbackName;

    public FacebookSignInTask(String string) {
        this.callbackName = string;
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        LoginManager.getInstance().login(BaseCocosActivity.getActivity(), 5, new HashMap<>(), new FacebookLoginCallback(this.callbackName));
    }
}
