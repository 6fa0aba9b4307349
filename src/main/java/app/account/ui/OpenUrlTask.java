/*
 * Runnable that opens the stored text as a URL with AppUtils.openUrl. It uses the activity held by
 * the ActionResultCallback that created it, and that callback posts it to the UI thread.
 */
package app.account.ui;

import app.fileserver.AppUtils;

    public final class OpenUrlTask implements Runnable {
        public final ActionResultCallback callback;
        public final String text;

        public OpenUrlTask(final ActionResultCallback callback, final String text) {
            this.callback = callback;
            this.text = text;
        }

        @Override
        public void run() {
            final ActionResultCallback cb = this.callback;
            AppUtils.openUrl(cb.activity, text);
        }
    }
