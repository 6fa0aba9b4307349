/*
 * Click handler that opens a fixed text through AppUtils.openUrl, using the order activity's
 * application object as the context.
 */
package app.pay.activity;

import android.view.View;

import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import app.fileserver.AppUtils;
import app.ads.BaseAdActivity;

public final class OrderLocationClickListener implements View.OnClickListener {
    public final UnifyOrderActivity activity;
    public final String text;

    @Override
    public final void onClick(View view) {
        BaseAdActivity baseAdActivity = this.activity;
        String str = this.text;
        // The application object is passed here, not the activity itself.
        AppUtils.openUrl(baseAdActivity.app, str);
    }

    public OrderLocationClickListener(UnifyOrderActivity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }
}
