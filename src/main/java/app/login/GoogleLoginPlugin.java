/*
 * Runs Google sign-in for the login plugin framework and reports under platform code 4. init
 * builds a sign-in client that requests an ID token and a server auth code for the server client
 * id passed as GA01. login stores the callback and starts the sign-in activity with request code
 * 41245. onActivityResult turns the returned account into a result map or into a failure. Both
 * outcomes clear the stored callback, so a login reports at most once.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.fileserver.Logger;
import app.login.callback.ProgressCallback;
import app.login.callback.ResultCallback;
import app.login.callback.StatusCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class GoogleLoginPlugin implements LoginPlugin {
   public static final Logger LOG;
   public GoogleSignInClient client = null;
   /**
    * Pending login callback. login sets it, and it is cleared after onActivityResult handles
    * request code 41245.
    */
   public ResultCallback callback = null;

   static {
      boolean debugEnabled = Logger.defaultEnabled;
      Logger logger = new Logger(GoogleLoginPlugin.class.getSimpleName());
      logger.enabled = debugEnabled;
      LOG = logger;
   }

   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      // request code used when the sign-in activity is started in login()
      if (requestCode == 41245) {
         Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
         ResultCallback callback = this.callback;

         try {
            // getResult throws ApiException when sign-in did not succeed, which routes to the
            // failure branch.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            HashMap<String, Object> result = new HashMap<>();
            result.put("GA02", account.getId());
            result.put("GA05", account.getIdToken());
            result.put("GA06", account.getServerAuthCode());
            // GA07 is added only when the account has a photo, so consumers must handle its
            // absence.
            if (account.getPhotoUrl() != null) {
               result.put("GA07", account.getPhotoUrl().toString());
            }

            result.put("GA04", account.getDisplayName());
            LOG.error("display name " + account.getDisplayName());
            if (callback != null) {
               callback.onData(4, result);
            }

            this.callback = null;
         } catch (ApiException e) {
            e.printStackTrace();
            StringBuilder message = new StringBuilder("signInResult:failed code=");
            message.append(e.getStatusCode());
            message.append(" ");
            message.append(e.getStatusMessage());
            LOG.error(message.toString());
            if (callback != null) {
               // Every sign-in failure reports platform 4 with code 2. The status code and message
               // go only to the log.
               callback.onResult(4, 2, "login faild");
            }

            this.callback = null;
         }

         return true;
      } else {
         // Other request codes are not handled here, and returning false tells the caller so.
         return false;
      }
   }

   @Override
   public void openApp(Context context, Map<String, Object> params, ProgressCallback callback) {
      if (callback != null) {
         // openApp reports status 2 here, while openCustomerServiceChat reports 1.
         callback.onProgress(4, 2, "openApp method is not supported yet");
      }

   }

   @Override
   public void init(Context context, Map<String, Object> params) {
      // params must be non-null and should carry the server client id under GA01.
      String serverClientId = (String)params.get("GA01");
      Logger logger = LOG;
      StringBuilder message = new StringBuilder();
      message.append("serverClientId = ");
      message.append(serverClientId);
      logger.error(message.toString());
      GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
      builder.requestIdToken(serverClientId);
      builder.requestServerAuthCode(serverClientId);
      this.client = GoogleSignIn.getClient(context, builder.build());
   }

   @Override
   public void login(Activity activity, Map<String, Object> params, ResultCallback callback) {
      this.callback = callback;
      // client is created in init, so calling login before init throws a NullPointerException.
      Intent intent = this.client.getSignInIntent();
      activity.startActivityForResult(intent, 41245);
   }

   @Override
   public void openCustomerServiceChat(Context context, Map<String, Object> params, StatusCallback callback) {
      if (callback != null) {
         callback.onStatus(4, 1, "method is not supported yet");
      }

   }
}
