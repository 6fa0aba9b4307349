/*
 * Marker view interface for the login screen; it adds nothing beyond ActionListener.
 */
package app.login.ui;

import app.net.listener.ActionListener;

public interface LoginView extends ActionListener {

}
