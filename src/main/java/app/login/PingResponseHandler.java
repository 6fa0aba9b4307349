/*
 * Handles a ping reply by logging whether its status was ok. Errors are ignored, so a failed ping
 * changes no state here.
 */
package app.login;

import app.startup.ApiRequestHelper;
import app.startup.JsonResponseParser;

import com.alibaba.fastjson.JSONObject;

public class PingResponseHandler extends JsonResponseParser {
   public final ApiRequestHelper parser;

   public PingResponseHandler(LoginManager loginManager, ApiRequestHelper apiRequestHelper) {
      this.parser = apiRequestHelper;
   }

   @Override
   public void onSuccess(Object jsonObjectObj) {
      JSONObject json = (JSONObject)jsonObjectObj;
      StringBuilder message = new StringBuilder("ping ");
      message.append(this.parser.isStatusOk(json));
      // Logs through LoginManager's shared logger at error level, for example "ping true".
      LoginManager.logger.error(message.toString());
   }

   @Override
   public void onError(int code, String message, Object data) {
   }
}
