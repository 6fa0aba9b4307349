/* Stand-in for Google Sign-In (play-services-auth, a sign-in service not served here): every sign-in answers "cancelled" unless a test sets GoogleSignIn.testAccount. */
package com.google.android.gms.tasks;

public class Task<T> {
    final T result;
    final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (error != null) {
            // Other error types throw ClassCastException; the SDK throws
            // RuntimeExecutionException.
            throw type.cast(error);
        }
        return result;
    }
}
