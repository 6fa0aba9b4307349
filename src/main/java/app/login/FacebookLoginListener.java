/*
 * Receives the Graph API profile that is requested after a Facebook login. It turns that profile
 * into the key-value map handed to the waiting result callback under platform code 5.
 */
package app.login;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class FacebookLoginListener implements GraphRequest.GraphJSONObjectCallback {
   public final FacebookLoginPlugin plugin;
   public final AccessToken accessToken;

   public FacebookLoginListener(FacebookLoginPlugin plugin, AccessToken accessToken) {
      this.plugin = plugin;
      this.accessToken = accessToken;
   }

   /**
    * Hands the profile to the waiting login as FB01 id, FB02 name, FB03 avatar url, FB04 gender
    * and FB05 access token, then clears the callback.
    */
   @Override
   public void onCompleted(JSONObject me, GraphResponse response) {
      // A null profile means the request failed. notifyFailure then reports code 2 and clears the
      // callback.
      if (me == null) {
         plugin.notifyFailure(2, "no profile");
         return;
      }
      JSONObject picture = me.optJSONObject("picture");
      // The avatar url sits under picture.data.url, so a missing level at either step yields a
      // null FB03 entry.
      JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
      Map<String, Object> data = new HashMap<>();
      data.put("FB01", me.optString("id", null));
      data.put("FB02", me.optString("name", null));
      data.put("FB03", pictureData == null ? null : pictureData.optString("url", null));
      data.put("FB04", me.optString("gender", null));
      data.put("FB05", accessToken.getToken());
      if (plugin.callback != null) {
         plugin.callback.onData(5, data);
      }
      // Clearing the callback means a later response for the same login cannot reach it.
      plugin.callback = null;
   }
}
