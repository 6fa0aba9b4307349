package app.bridge;

import app.kit.game.cocos.AppConfig;
import app.action.BaseCocosActivity;

import com.garrolix.libs.android.plugins.activity.AdFeedbackActivity;

/**
 * Runnable that opens the feedback screen, filled with the given fields and the configured app id.
 */
public final class OpenFeedbackTask implements Runnable {
    public final String contact;
    public final String subject;
    public final String content;
    public final String imagePath;
    public final String extraInfo;

    public OpenFeedbackTask(String contact, String subject, String content, String imagePath, String extraInfo) {
        this.contact = contact;
        this.subject = subject;
        this.content = content;
        this.imagePath = imagePath;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        // The app id goes in as a contact in the third position, between subject and content; the
        // order must match the start signature.
        AdFeedbackActivity.start(BaseCocosActivity.getActivity(), this.contact, this.subject, String.valueOf(AppConfig.instance.channelId), this.content, this.imagePath, this.extraInfo, null);
    }
}
