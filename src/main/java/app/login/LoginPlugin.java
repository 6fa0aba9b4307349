/*
 * Contract that each login provider implements. init prepares the provider, and login starts
 * sign-in and reports through a ResultCallback. onActivityResult returns whether a result was
 * consumed, and the other two operations report through their own callbacks.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.login.callback.ProgressCallback;
import app.login.callback.ResultCallback;
import app.login.callback.StatusCallback;

import java.util.Map;

public interface LoginPlugin {
   void openApp(Context context, Map<String, Object> params, ProgressCallback callback);

   void openCustomerServiceChat(Context context, Map<String, Object> params, StatusCallback callback);

   void init(Context context, Map<String, Object> params);

   void login(Activity activity, Map<String, Object> params, ResultCallback callback);

   boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
