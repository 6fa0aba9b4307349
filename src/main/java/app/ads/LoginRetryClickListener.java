/*
 * Retry button for a failed login: it calls login again on the activity's presenter, which must be
 * a WelcomePresenter.
 */
package app.ads;

import android.content.DialogInterface;

import app.startup.WelcomePresenter;

public final class LoginRetryClickListener implements DialogInterface.OnClickListener {
    public final AgreementActivity activity;
    public LoginRetryClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ((WelcomePresenter) activity.presenter).login();
    }
}
