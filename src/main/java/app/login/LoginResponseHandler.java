/*
 * Handles the server's reply to a login request. On an ok status it builds an AccountProfile from
 * the data object, stores its token and account id through LoginManager, and makes it the
 * application's current user. It then reports success under code 3 with an empty map and starts
 * the ping. A non-ok status or a transport error reports code 3 with failure code 2.
 */
package app.login;

import app.main.MainApplication;
import app.model2.AccountProfile;
import app.login.callback.ResultCallback;
import app.startup.ApiRequestHelper;
import app.startup.JsonResponseParser;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class LoginResponseHandler extends JsonResponseParser {
   public final ApiRequestHelper validator;
   public final MainApplication request;
   public final LoginManager owner;
   public final ResultCallback callback;

   public LoginResponseHandler(LoginManager owner, ApiRequestHelper validator, MainApplication request, ResultCallback callback) {
      super();
      this.owner  = owner;
      this.validator = validator;
      this.request = request;
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object data) {
      JSONObject json = (JSONObject)data;
      if (this.validator.isStatusOk(json)) {
         JSONObject profileJson = json.getJSONObject("data");
         AccountProfile accountProfile = new AccountProfile(profileJson);
         // The token, id and currentUser are stored before the callback fires, so the listener
         // already sees the logged-in state.
         owner.saveToken(this.request, accountProfile.token);
         owner.saveAccountId(this.request, accountProfile.id);
         this.request.currentUser = accountProfile;
         ResultCallback callback = this.callback;
         if (callback != null) {
            callback.onData(3, new HashMap<>());
         }

         owner.startPing(this.request);
      } else {
         ResultCallback callback = this.callback;
         if (callback != null) {
            callback.onResult(3, 2, "login faild");
         }
      }

   }

   @Override
   public void onError(int code, String message, Object data) {
      ResultCallback callback = this.callback;
      if (callback != null) {
         callback.onResult(3, 2, "login faild");
      }

   }
}
