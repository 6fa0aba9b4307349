/* Stand-in for Google Sign-In (play-services-auth, a sign-in service not served here): every sign-in answers "cancelled" unless a test sets GoogleSignIn.testAccount. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
