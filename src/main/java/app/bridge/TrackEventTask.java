package app.bridge;

import app.action.BaseCocosActivity;
import app.analytics.AnalyticsManager;

/**
 * Runnable that sends the stored string as an analytics event on the current activity.
 */
public final class SignOutTask implements Runnable {
    public final String token;

    public SignOutTask(String token) {
        this.token = token;
    }

    @Override
    public final void run() {
        AnalyticsManager.getInstance().trackEvent(BaseCocosActivity.getActivity(), this.token);
    }
}
