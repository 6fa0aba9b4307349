/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): a login answers "cancelled" unless a test sets LoginManager.testResult. */
package com.facebook;

public class AccessToken {
    final String token;
    final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
