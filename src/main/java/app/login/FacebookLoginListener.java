package app.login;

import c.b.n0;
import c.b.t;

/**
 * Holds the login plugin and access token for the SDK callback interface it implements.
 */
public final class FacebookLoginListener implements n0.d_2 {
   public final FacebookLoginPlugin plugin;
   public final t accessToken;

   public FacebookLoginListener(FacebookLoginPlugin plugin, t accessToken) {
      this.plugin = plugin;
      this.accessToken = accessToken;
   }
}
