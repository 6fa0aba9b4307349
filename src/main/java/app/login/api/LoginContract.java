/*
 * Empty marker interface that LoginPresenter implements; it declares no methods.
 */
package app.login.api;

public interface LoginContract {


}
