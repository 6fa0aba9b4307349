package app.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.fileserver.Logger;
import app.login.callback.ProgressCallback;
import app.login.callback.ResultCallback;
import app.login.callback.StatusCallback;

import c.b.c0;
import c.b.e0;
import c.b.e1.t;
import c.b.f1.a0;
import c.b.f1.b0;
import c.b.f1.d0;
import c.b.f1.g0;
import c.b.f1.h0;
import c.b.f1.j0;
import c.b.f1.l;
import c.b.f1.m;
import c.b.f1.o;
import c.b.f1.r;
import c.b.f1.z;
import c.b.k0;

import com.facebook.FacebookActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook login, driven through the SDK's callback manager; init must run before login or
 * onActivityResult.
 */
public class FacebookLoginPlugin implements LoginPlugin, e0<g0> {
   public static final Logger LOG;
   public c0 callbackManager = null;
   public ResultCallback callback = null;

   static {
      boolean debugEnabled = Logger.debugEnabled;
      Logger logger = new Logger(FacebookLoginPlugin.class.getSimpleName());
      logger.enabled = debugEnabled;
      LOG = logger;
   }

   @Override
   public void init(Context context, Map<String, Object> params) {
      this.callbackManager = new t();
      c.b.f1.e0 loginManager = c.b.f1.e0.a();
      c0 manager = this.callbackManager;
      // The login callback can only be registered on the SDK's own manager type, so any other type
      // is rejected.
      if (!(manager instanceof t)) {
         throw new c.b.g0("Unexpected CallbackManager, please use the provided Factory.");
      } else {
         t managerImpl = (t)manager;
         int requestCode = t.c_2.Login.a();
         m loginCallback = new m(loginManager, this);
         // Maps the SDK's login request code to this plugin's callback so onActivityResult can
         // route the result here.
         managerImpl.c_4.put(requestCode, loginCallback);
      }
   }

   @Override
   public void login(Activity activity, Map<String, Object> params, ResultCallback callback) {
      // The callback is kept until a result or failure arrives; a later login replaces it.
      this.callback = callback;
      c.b.f1.e0 loginManager = c.b.f1.e0.a();
      Collection<String> permissions = Arrays.asList(new String[]{"public_profile"});
      boolean started = true;
      if (permissions != null) {
         for (String permission : permissions) {
            // Only read permissions are allowed; names starting with "publish" or "manage", or in
            // the SDK's set, throw.
            if (permission != null && (e.s.a_2.D(permission, "publish", false, 2) || e.s.a_2.D(permission, "manage", false, 2)
                  || c.b.f1.e0.b_4.contains(permission))) {
               String message = "Cannot pass a publish or manage permission (" + permission
                     + ") to a request for read authorization";
               throw new c.b.g0(message);
            }
         }
      }

      b0 loginConfig = new b0(permissions, null, 2);
      if (activity instanceof b.a.e.d_2) {
         Log.w(c.b.f1.e0.c_4,
               "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
      }

      o codeChallengeMethod = o.S256;
      String codeChallenge;
      // If the S256 challenge cannot be computed, the verifier itself is sent with the PLAIN
      // method.
      try {
         codeChallenge = j0.a(loginConfig.c_4, codeChallengeMethod);
      } catch (c.b.g0 e) {
         codeChallengeMethod = o.PLAIN;
         codeChallenge = loginConfig.c_4;
      }

      z loginBehavior = z.NATIVE_WITH_FALLBACK;
      Set permissionSet = e.k.e_2.G(loginConfig.a);
      r defaultAudience = r.FRIENDS;
      k0 sdk = k0.a;
      String applicationId = k0.b();
      String authId = UUID.randomUUID().toString();
      h0 targetApp = h0.FACEBOOK;
      String nonce = loginConfig.b;
      String codeVerifier = loginConfig.c_4;
      a0.d_2 request = new a0.d_2(loginBehavior, permissionSet, defaultAudience, "rerequest", applicationId, authId, targetApp, nonce, codeVerifier, codeChallenge, codeChallengeMethod);
      c.b.t accessTokenCompanion = c.b.t.a;
      request.f = c.b.t.c();
      request.j = null;
      request.k = false;
      request.m = false;
      request.n = false;
      t.c_2 requestCodeOffset = t.c_2.Login;
      d0 loginLogger = c.b.f1.e0.b_2.a.a(activity);
      if (loginLogger != null) {
         String eventName = request.m ? "foa_mobile_login_start" : "fb_mobile_login_start";
         // Logging is skipped when the logger is flagged; any error while logging is handed to the
         // SDK's handler and not rethrown.
         if (!c.b.e1.t0.m.a_2.b(loginLogger)) {
            try {
               String authLoggerId = request.e_4;
               Bundle bundle = new Bundle();
               bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
               bundle.putString("0_auth_logger_id", authLoggerId);
               bundle.putString("3_method", "");
               bundle.putString("2_result", "");
               bundle.putString("5_error_message", "");
               bundle.putString("4_error_code", "");
               bundle.putString("6_extras", "");
               try {
                  JSONObject extras = new JSONObject();
                  extras.put("login_behavior", request.a.toString());
                  extras.put("request_code", requestCodeOffset.a());
                  extras.put("permissions", TextUtils.join(",", request.b));
                  extras.put("default_audience", request.c_4.toString());
                  extras.put("isReauthorize", request.f);
                  String facebookVersion = loginLogger.e_4;
                  if (facebookVersion != null) {
                     extras.put("facebookVersion", facebookVersion);
                  }

                  h0 requestTargetApp = request.l;
                  if (requestTargetApp != null) {
                     extras.put("target_app", requestTargetApp.e_4);
                  }

                  bundle.putString("6_extras", extras.toString());
               } catch (JSONException e) {
                  // the event is logged without extras
               }

               loginLogger.d.a(eventName, bundle);
            } catch (Throwable e) {
               c.b.e1.t0.m.a_2.a(e, loginLogger);
            }
         }
      }

      t.b_2 callbacksCompanion = t.a;
      int requestCode = requestCodeOffset.a();
      l staticCallback = new l(loginManager);
      // The static callback is registered once per request code, under the lock, so repeat logins
      // keep the first one.
      synchronized (callbacksCompanion) {
         Map<Integer, t.a_2> staticCallbacks = t.b;
         if (!staticCallbacks.containsKey(requestCode)) {
            staticCallbacks.put(requestCode, staticCallback);
         }
      }

      Intent intent = new Intent();
      k0 sdkInstance = k0.a;
      intent.setClass(k0.a(), FacebookActivity.class);
      intent.setAction(request.a.toString());
      Bundle requestBundle = new Bundle();
      requestBundle.putParcelable("request", request);
      intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
      // Without a resolvable FacebookActivity, the failure is reported to the login manager and
      // then thrown to the caller.
      if (k0.a().getPackageManager().resolveActivity(intent, 0) != null) {
         try {
            int activityRequestCode = requestCodeOffset.a();
            activity.startActivityForResult(intent, activityRequestCode);
         } catch (ActivityNotFoundException e) {
            started = false;
         }
      } else {
         started = false;
      }

      if (!started) {
         c.b.g0 exception = new c.b.g0("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
         loginManager.b(activity, a0.e_2.a_2.ERROR, null, exception, false, request);
         throw exception;
      }
   }

   @Override
   public void openApp(Context context, Map<String, Object> params, ProgressCallback callback) {
      if (callback != null) {
         callback.onProgress(5, 1, "openApp method is not supported yet");
      }

   }

   @Override
   public void openCustomerServiceChat(Context context, Map<String, Object> params, StatusCallback callback) {
      if (callback != null) {
         callback.onStatus(5, 1, "openCustomerServiceChat method is not supported yet");
      }

   }

   /**
    * Reports a failure once and clears the callback so no later result reaches it.
    */
   public final void notifyFailure(int code, String message) {
      ResultCallback callback = this.callback;
      if (callback != null) {
         callback.onResult(5, code, message);
      }

      this.callback = null;
   }

   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      return this.callbackManager.onActivityResult(requestCode, resultCode, data);
   }
}
