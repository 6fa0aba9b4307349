/*
 * Turns the result of a redeem request into a text dialog on the account center. On success the
 * detail holds a fixed message plus optional lines for VIP days and earned score from the
 * VipRedeemRecord, and the account info is reloaded. On failure the error code picks the reason
 * text. In both cases the text dialog is shown before the activity's other dialog is dismissed.
 */
package app.account.ui;

import app.model2.VipRedeemRecord;
import app.net.callback.ResultWithCodeCallback;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

    public final class ExchangeResultCallback implements ResultWithCodeCallback {
        public final UnifyAccountCenterActivity activity;

        public ExchangeResultCallback(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(final boolean ok, final Object data, final int errorCode) {
            final UnifyAccountCenterActivity act = this.activity;
            // data may be null even on success, so each use below checks it first.
            final VipRedeemRecord result = (VipRedeemRecord) data;

            final String title;
            final StringBuilder detail = new StringBuilder();

            if (ok) {
                title = "^_^";
                detail.append(act.getString(R.string.lib_plugins_gxndhcg));
                if (result != null) {
                    // The boxed fields are null-checked before the comparison because unboxing a
                    // null Integer would throw. Example: vipDays 30 and earnScore 0 give the
                    // success text plus one extra line.
                    if (result.vipDays != null && result.vipDays > 0) {
                        detail.append("\n");
                        detail.append(act.getString(R.string.lib_plugins_hysjzjdst, result.vipDays));
                    }
                }

                if (result != null) {
                    if (result.earnScore != null && result.earnScore > 0) {
                        detail.append("\n");
                        detail.append(act.getString(R.string.lib_plugins_hyjfzjds, result.earnScore));
                    }
                }

                act.loadAccountInfo();
            } else {
                title = act.getString(R.string.lib_plugins_dhsb);
                // Codes without a case keep this default, so the reason repeats the title text.
                int reasonRes = R.string.lib_plugins_dhsb;

                switch (errorCode) {
                    case 100016:
                        reasonRes = R.string.lib_plugins_wxdhm;
                        break;
                    case 100017:
                        reasonRes = R.string.lib_plugins_ybtrdh;
                        break;
                    case 100018:
                        reasonRes = R.string.lib_plugins_dhmbnyycyy;
                        break;
                    case 100019:
                        reasonRes = R.string.lib_plugins_zhbcz;
                        break;
                    case 100020:
                        reasonRes = R.string.lib_plugins_dhmygq;
                        break;
                }

                detail.append(act.getString(reasonRes));
            }

            // Only the confirm button label is given, and its listener is null.
            act.showDialogText(title, detail.toString(),
                act.getString(R.string.lib_common_qd),
                null
            );
            act.dismissDialog();
        }
    }
