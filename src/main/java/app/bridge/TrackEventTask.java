/*
 * Sends an analytics event with the given id through AnalyticsManager, using the current activity,
 * looked up when it runs, as the context.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.analytics.AnalyticsManager;

public final class TrackEventTask implements Runnable {
    public final String eventId;

    public TrackEventTask(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        AnalyticsManager.getInstance().trackEvent(BaseCocosActivity.getActivity(), this.eventId);
    }
}
