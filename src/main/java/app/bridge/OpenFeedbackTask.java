package app.bridge;

import app.kit.game.cocos.AppConfig;
import app.action.BaseCocosActivity;

import com.garrolix.game.libcocos.utils.CocosBridge;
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

    public OpenFeedbackTask(String string, String string2, String string3, String string4, String string5) {
        this.contact = string;
        this.subject = string2;
        this.content = string3;
        this.imagePath = string4;
        this.extraInfo = string5;
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        // The app id goes in as a string in the third position, between subject and content; the
        // order must match the start signature.
        AdFeedbackActivity.start(BaseCocosActivity.getActivity(), this.contact, this.subject, String.valueOf(AppConfig.instance.channelId), this.content, this.imagePath, this.extraInfo, null);
    }
}
