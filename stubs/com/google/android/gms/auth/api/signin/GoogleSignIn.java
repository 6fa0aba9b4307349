/* Stand-in for Google Sign-In (play-services-auth, a sign-in service not served here): every sign-in answers "cancelled" unless a test sets GoogleSignIn.testAccount. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Only a test's own call sets this: the next sign-in result then carries it. */
    public static GoogleSignInAccount testAccount = null;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Ignores data; the SDK reads the result there.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        testAccount = null;
        return new Task<>(account, account == null ? new ApiException(12501, "Sign in cancelled") : null);
    }
}
