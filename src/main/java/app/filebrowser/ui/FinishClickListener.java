/*
 * Closes the web file server screen: any click on the view it is attached to calls finish on the
 * stored activity.
 */
package app.filebrowser.ui;

import android.view.View;

import com.garrolix.libs.android.common.activity.WebFileServerActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final WebFileServerActivity activity;

    public FinishClickListener(WebFileServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
