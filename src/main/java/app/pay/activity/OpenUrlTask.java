/*
 * Runnable that opens the stored text through AppUtils.openUrl, using the activity of the
 * WxKefuCallback it was built with.
 */
package app.pay.activity;

import app.fileserver.AppUtils;

public final class OpenUrlTask implements Runnable {
	public final WxKefuCallback host;
    public final String text;

    @Override
    public final void run() {
        AppUtils.openUrl(this.host.activity, this.text);
    }

    public OpenUrlTask(WxKefuCallback host, String text) {
        super();
        this.host = host;
        this.text = text;
    }
}
