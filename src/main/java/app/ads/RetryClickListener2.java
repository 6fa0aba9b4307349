package app.ads;

import android.content.DialogInterface;

import app.startup.WelcomePresenter;

public final class RetryClickListener2 implements DialogInterface.OnClickListener {
    public final AgreementActivity activity;
    public RetryClickListener2(AgreementActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AgreementActivity activity = this.activity;
        ((WelcomePresenter) activity.presenter).login();
    }
}
