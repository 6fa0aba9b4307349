package app.filebrowser.ui;

public final class TextDialogRunnable implements Runnable {
    public final BaseFileActivity activity;
    public final String text;

    public TextDialogRunnable(BaseFileActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        BaseFileActivity activity = this.activity;
        String filePath = this.text;
        activity.webFileDialog.contentText.setText(filePath);
        activity.webFileDialog.show();
    }
}
