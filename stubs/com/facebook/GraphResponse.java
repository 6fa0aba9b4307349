/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): a login answers "cancelled" unless a test sets LoginManager.testResult. */
package com.facebook;

public class GraphResponse {
}
