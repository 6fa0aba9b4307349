/*
 * Holds a total count and a list of items, starting at zero with an empty ArrayList.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class PagedList<T> {
  public int total;
  public List<T> items;
  public PagedList() {
    total = 0;
    items = new ArrayList<>();
  }
}
