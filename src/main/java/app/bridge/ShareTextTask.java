package app.bridge;

import app.action.BaseCocosActivity;
import app.fileserver.ShareUtils;

import com.garrolix.game.libcocos.utils.CocosBridge;

/**
 * Runnable that opens the system share sheet with plain text.
 */
public final class ShareTextTask implements Runnable {
    public final String text;

    public ShareTextTask(String string) {
        this.text = string;
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        // Only the text and the "text/plain" type are given; the other share arguments are null.
        ShareUtils.shareFile(BaseCocosActivity.getActivity(), null, null, this.text, null, "text/plain");
    }
}
