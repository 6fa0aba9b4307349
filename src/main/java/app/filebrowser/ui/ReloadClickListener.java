/*
 * Click listener that calls goBack on its activity whenever the view is clicked.
 */
package app.filebrowser.ui;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public ReloadClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.goBack();
    }
}
