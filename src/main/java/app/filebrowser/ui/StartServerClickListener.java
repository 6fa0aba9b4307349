package app.filebrowser.ui;

import android.view.View;

import com.garrolix.libs.android.common.activity.WebFileServerActivity;

/**
 * Starts the web file server from the clicked view.
 */
public final class StartServerClickListener implements View.OnClickListener {
    /**
     * Held for as long as the listener lives, so the listener keeps the activity reachable.
     */
    public final WebFileServerActivity activity;

    public StartServerClickListener(WebFileServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebFileServerActivity activity = this.activity;
        // The clicked view is passed on to startServer unchanged.
        activity.startServer(view);
    }
}
