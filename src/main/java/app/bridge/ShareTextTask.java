/*
 * Shares plain text through ShareUtils with no file. The other arguments are null and the MIME
 * type is text/plain.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.fileserver.ShareUtils;

public final class ShareTextTask implements Runnable {
    public final String text;

    public ShareTextTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        ShareUtils.shareFile(BaseCocosActivity.getActivity(), null, null, this.text, null, "text/plain");
    }
}
