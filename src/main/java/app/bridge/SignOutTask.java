package app.bridge;

import app.action.BaseCocosActivity;
import app.analytics.AnalyticsManager;

import com.garrolix.game.libcocos.utils.CocosBridge;

/**
 * Runnable that sends the stored string as an analytics event on the current activity.
 */
public final class SignOutTask implements Runnable {
    public final String token;

    public SignOutTask(String string) {
        this.token = string;
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        AnalyticsManager.getInstance().trackEvent(BaseCocosActivity.getActivity(), this.token);
    }
}
