/*
 * Lets an item report which view type, and therefore which layout, an adapter uses for it.
 */
package app.ui.adapters;

public interface ViewTyped {
    public int getViewType();
}
