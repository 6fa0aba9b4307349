package app.filebrowser.ui;

import android.view.View;
import android.widget.TextView;

import app.common2.StringUtils;
import com.google.android.material.snackbar.Snackbar;
import com.garrolix.arithmetic.android.R;

public final class SnackbarRunnable implements Runnable {
    public final BaseActivity activity;
    public final View anchor;
    public final String message;
    public final int duration;
    public final String actionText;
    public final View.OnClickListener actionListener;

    public SnackbarRunnable(BaseActivity activity, View anchor, String message,
                     int duration, String actionText, View.OnClickListener actionListener) {
        this.activity = activity;
        this.anchor = anchor;
        this.message = message;
        this.duration = duration;
        this.actionText = actionText;
        this.actionListener = actionListener;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        View view = this.anchor;
        String str = this.message;
        int i = this.duration;
        String str2 = this.actionText;
        View.OnClickListener onClickListener = this.actionListener;

        View view2;
        // Falls back to the content view, then the decor view, so Snackbar always has a parent to
        // attach to.
        if (view != null) {
            view2 = view;
        } else {
            view2 = activity.findViewById(android.R.id.content);
        }
        if (view2 == null) {
            view2 = activity.getWindow().getDecorView();
        }
        Snackbar snackbar = Snackbar.make(view2, str, i);
        View snackbarView = snackbar.getView();
        // The text view is looked up by name at runtime; if no such id exists, this gives 0 and
        // the cast view below is null.
        int resourceId = activity.getResources().getIdentifier("snackbar_text", "id", activity.getPackageName());
        TextView textView = (TextView) snackbarView.findViewById(resourceId);
        // Up to 5 lines so long messages are not cut to the default.
        textView.setMaxLines(5);
        int textColor = activity.getResources().getColor(R.color.lib_common_toolbar_text);
        textView.setTextColor(textColor);
        snackbarView.setBackgroundResource(R.color.colorPrimary);
        // The action button appears only when its text is not blank.
        if (StringUtils.isAllNotBlank(str2)) {
            snackbar.setAction(str2, onClickListener);
        }
        snackbar.show();
    }
}
