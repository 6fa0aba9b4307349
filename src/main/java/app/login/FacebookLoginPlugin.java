/*
 * Runs Facebook login for the login plugin framework and reports under platform code 5. init
 * registers this object with the SDK login manager, and login stores the result callback and asks
 * for public_profile. onActivityResult forwards the activity result, so the SDK calls onSuccess,
 * onCancel or onError. Success triggers an asynchronous me request, whose answer
 * FacebookLoginListener delivers. Every failure path goes through notifyFailure, which reports
 * once and clears the stored callback.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.fileserver.Logger;
import app.login.callback.ProgressCallback;
import app.login.callback.ResultCallback;
import app.login.callback.StatusCallback;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Map;

public class FacebookLoginPlugin implements LoginPlugin, FacebookCallback<LoginResult> {
   public static final Logger LOG;
   public CallbackManager callbackManager = null;
   /**
    * Holds the callback of the pending login. Each login call replaces it, and it is set to null
    * after the first result.
    */
   public ResultCallback callback = null;

   static {
      boolean debugEnabled = Logger.defaultEnabled;
      Logger logger = new Logger(FacebookLoginPlugin.class.getSimpleName());
      logger.enabled = debugEnabled;
      LOG = logger;
   }

   @Override
   public void init(Context context, Map<String, Object> params) {
      // init must run before any activity result arrives, because onActivityResult dereferences
      // callbackManager.
      this.callbackManager = CallbackManager.Factory.create();
      LoginManager.getInstance().registerCallback(this.callbackManager, this);
   }

   @Override
   public void login(Activity activity, Map<String, Object> params, ResultCallback callback) {
      this.callback = callback;
      LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(new String[]{"public_profile"}));
   }

   @Override
   public void onSuccess(LoginResult result) {
      AccessToken token = result.getAccessToken();
      GraphRequest request = GraphRequest.newMeRequest(token, new FacebookLoginListener(this, token));
      Bundle parameters = new Bundle();
      // Only these fields are requested, and they match the keys that FacebookLoginListener reads.
      parameters.putString("fields", "id,name,picture,gender");
      request.setParameters(parameters);
      request.executeAsync();
   }

   @Override
   public void onCancel() {
      notifyFailure(2, "login cancelled");
   }

   @Override
   public void onError(FacebookException error) {
      notifyFailure(2, error.getMessage());
   }

   @Override
   public void openApp(Context context, Map<String, Object> params, ProgressCallback callback) {
      if (callback != null) {
         // Unsupported operations report status 1 under platform code 5 instead of throwing.
         callback.onProgress(5, 1, "openApp method is not supported yet");
      }

   }

   @Override
   public void openCustomerServiceChat(Context context, Map<String, Object> params, StatusCallback callback) {
      if (callback != null) {
         callback.onStatus(5, 1, "openCustomerServiceChat method is not supported yet");
      }

   }

   public final void notifyFailure(int code, String message) {
      ResultCallback callback = this.callback;
      if (callback != null) {
         callback.onResult(5, code, message);
      }

      this.callback = null;
   }

   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      // Returns whether the SDK callback manager consumed the result.
      return this.callbackManager.onActivityResult(requestCode, resultCode, data);
   }
}
