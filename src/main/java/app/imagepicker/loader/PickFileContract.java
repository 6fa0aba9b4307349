/*
 * Empty marker interface implemented by PickFilePresenter; it declares no methods.
 */
package app.imagepicker.loader;

public interface PickFileContract {
}
