/*
 * Stores a numeric account id and the account name through LoginManager, then starts login type 3
 * with LoginLogCallback.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.login.LoginManager;

import java.util.HashMap;

public final class BindAccountTask implements Runnable {
    public final String userId;
    public final String accountName;

    public BindAccountTask(String userId, String accountName) {
        this.userId = userId;
        this.accountName = accountName;
    }

    @Override
    public final void run() {
        // parseLong throws on a null or non-numeric userId. In that case nothing is stored and
        // login never starts.
        LoginManager.getInstance().saveAccountId(BaseCocosActivity.getActivity(), Long.parseLong(this.userId));
        LoginManager.getInstance().saveToken(BaseCocosActivity.getActivity(), this.accountName);
        LoginManager.getInstance().login(BaseCocosActivity.getActivity(), 3, new HashMap<>(), new LoginLogCallback());
    }
}
