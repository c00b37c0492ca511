package iterables;

import java.util.Iterator;
import java.util.List;

// A wrapper for a list that provides an iterator over the elements of the given type.
public final class FilteredIterable implements Iterable<Object> {
  public final Iterable list;
  public final Class type;

  public FilteredIterable(List list, Class type) {
    this.list = list;
    this.type = type;
  }

  @Override
  public final Iterator<Object> iterator() {
    // Each call starts a new filtered pass, so the list can be walked repeatedly.
    return Iterables.filter(list.iterator(), type);
  }
}
