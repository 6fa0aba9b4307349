/*
 * Opens a chat with the account id stored in lib_plugins_qq. On a click it sends a VIEW intent
 * whose data is an mqqwpa chat URL, started from the held pay activity.
 */
package app.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

public final class ContactQqClickListener implements View.OnClickListener {
    public final UnifyPayVipActivity activity;

    @Override
    public final void onClick(View v) {
    	Activity activity = this.activity;
        String qq = activity.getString(R.string.lib_plugins_qq);
        Intent intent = new Intent("android.intent.action.VIEW");
        // The account string is appended as it is, without encoding, as the uin query parameter.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        intent.setData(Uri.parse(url));
        // If no installed app handles the URL, startActivity throws; the exception is caught and
        // ignored, so the click then does nothing.
        try {
        	activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public ContactQqClickListener(UnifyPayVipActivity activity) {
        super();
        this.activity = activity;
    }
}
