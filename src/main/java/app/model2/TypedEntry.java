/*
 * Pairs a code, count and label with a view type that getViewType reports; the constructor always
 * replaces the default of 1.
 */
package app.model2;

import app.ui.adapters.ViewTyped;

public class TypedEntry implements ViewTyped {
  public int viewType = 1;
  public int code;
  public int count;
  public String label;
  public TypedEntry(int code, int count, String label, int viewType) {
    this.code = code;
    this.count = count;
    this.label = label;
    this.viewType = viewType;
  }

  @Override
  public int getViewType() {
    return viewType;
  }
}
