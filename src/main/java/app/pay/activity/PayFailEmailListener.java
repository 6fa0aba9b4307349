/*
 * Opens the mail app with a prefilled payment-failure report. It fills the subject and body
 * templates with the current order's id and account id, then sends an ACTION_SENDTO mailto intent
 * to the support address from resources. If no order is set, both ids become empty strings.
 */
package app.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import app.shop.model.Order;

public final class PayFailEmailListener implements View.OnClickListener {
    public final UnifyPayVipActivity activity;

    public PayFailEmailListener(UnifyPayVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String orderId;
        String accountId;
        UnifyPayVipActivity activity = this.activity;
        // currentOrder holds the order set when payment started; before that it is null.
        Order order = activity.currentOrder;
        if (order != null) {
            orderId = order.id.toString();
            accountId = activity.currentOrder.accountId.toString();
        } else {
            accountId = "";
            orderId = "";
        }
        String email = activity.getString(R.string.lib_plugins_email);
        String subject = activity.getString(R.string.lib_plugins_email_title_payfail, orderId);
        // replace swaps every occurrence of each placeholder. For example, with order id 123 and
        // account id 7, [orderId] becomes 123 and [accountId] becomes 7.
        String content = activity.getString(R.string.lib_plugins_email_content_payfail).replace("[accountId]", accountId).replace("[orderId]", orderId);
        try {
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
            Uri emailUri = Uri.parse("mailto:" + email);
            Intent intent = new Intent(Intent.ACTION_SENDTO, emailUri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showInfo(R.string.wfdkyxapp);
        }
    }
}
