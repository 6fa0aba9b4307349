/*
 * Presenter for the welcome screen that extends ApiRequestHelper with a typed reference to the
 * screen. login asks LoginManager to sign in using type 3 and no parameters. Failure and success
 * both run a StartupTask on the UI thread, so startup continues either way, as long as the
 * activity is not destroyed. The welcome view must be an AgreementActivity, because each step
 * casts it.
 */
package app.startup;

import app.ads.AgreementActivity;
import app.ads.StartupTask;
import app.fileserver.Logger;
import app.login.LoginManager;
import app.login.callback.ResultCallback;
import app.main.MainApplication;
import app.net.listener.SimpleActionListener;

import java.util.HashMap;
import java.util.Map;

public class WelcomePresenter extends ApiRequestHelper implements Presenter {
    public static final Logger LOGGER = Logger.create("WelcomePresenter");


    /**
     * Holds the same object passed to the superclass as view, typed as SimpleActionListener for
     * the screen callbacks.
     */
    public SimpleActionListener welcomeView = null;


    public WelcomePresenter(MainApplication context, SimpleActionListener welcomeView) {
        super(context, welcomeView);
        this.welcomeView = welcomeView;
    }


    public void login() {

        LoginManager.getInstance().login(((AgreementActivity) welcomeView), 3, new HashMap<>(), new ResultCallback() {
            @Override
            public void onResult(int type, int errCode, String msg) {
                // After logging the failure code, startup still proceeds, like the success path.
                LOGGER.error("login faild " + errCode);


                AgreementActivity activity = (AgreementActivity) welcomeView;
                StartupTask task = new StartupTask(activity, false);
                // Skipped once the activity is destroyed, so no task touches a dead screen.
                if (!activity.destroyed) activity.runOnUiThread(task);

            }

            @Override
            public void onData(int type, Map<String, Object> data) {
                AgreementActivity activity = (AgreementActivity) welcomeView;
                StartupTask task = new StartupTask(activity, false);
                if (!activity.destroyed) activity.runOnUiThread(task);

            }
        });

    }
}
