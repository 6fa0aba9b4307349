/*
 * Shows a Snackbar anchored to the given view, else to the activity's content view, else to the
 * window's decor view. The text color comes from lib_common_toolbar_text and the background from
 * colorPrimary. The message may wrap to five lines, and an action button is added only when
 * actionText is not blank.
 */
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
        View parent;
        if (anchor != null) {
            parent = anchor;
        } else {
            parent = activity.findViewById(android.R.id.content);
        }
        // The decor view is the last fallback, used only when no content view was found.
        if (parent == null) {
            parent = activity.getWindow().getDecorView();
        }
        Snackbar snackbar = Snackbar.make(parent, message, duration);
        View snackbarView = snackbar.getView();
        // The text view is looked up by the resource name snackbar_text in this app's package,
        // where library resources are merged into one table. getIdentifier returns 0 when no such
        // name exists.
        int resourceId = activity.getResources().getIdentifier("snackbar_text", "id", activity.getPackageName());
        TextView textView = (TextView) snackbarView.findViewById(resourceId);
        textView.setMaxLines(5);
        int textColor = activity.getResources().getColor(R.color.lib_common_toolbar_text);
        textView.setTextColor(textColor);
        snackbarView.setBackgroundResource(R.color.colorPrimary);
        // With one argument this is true exactly when actionText is not blank, so null or empty
        // text leaves the snackbar without an action.
        if (StringUtils.isAllNotBlank(actionText)) {
            snackbar.setAction(actionText, actionListener);
        }
        snackbar.show();
    }
}
