/*
 * Marker interface with no members; WelcomePresenter implements it.
 */
package app.startup;

public interface Presenter {


}
