/*
 * Puts the text into the message view of the activity's webFileDialog and shows that dialog. One
 * stored dialog instance is reused for every message instead of building a new one.
 */
package app.filebrowser.ui;

public final class TextDialogRunnable implements Runnable {
    public final BaseActivity activity;
    public final String text;

    public TextDialogRunnable(BaseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        String message = this.text;
        activity.webFileDialog.messageView.setText(message);
        activity.webFileDialog.show();
    }
}
