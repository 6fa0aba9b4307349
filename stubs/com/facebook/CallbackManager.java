/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): a login answers "cancelled" unless a test sets LoginManager.testResult. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
