package iterables;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

import commands.CompoundCommandHandler;

public final class Iterables {

  // Creates an iterator over the elements of the source that are instances of the given type.
  public static FilteringIterator filter(
      Iterator iterator, Class type) {
    TypeFilter typeFilter = new TypeFilter(type);
    return new FilteringIterator(iterator, typeFilter);
  }

  /**
   * The runtime element type is CompoundCommandHandler.Command, so any other element makes toArray
   * throw ArrayStoreException.
   */
  public static Object[] toArray(FilteredIterable iterable) {
    Iterator it = iterable.iterator();
    ArrayList list = new ArrayList();
    while (it.hasNext()) {
      list.add(it.next());
    }
    // Sized exactly, so toArray fills and returns this same array; an empty iterable gives a
    // zero-length array.
    Object array = Array.newInstance(CompoundCommandHandler.Command.class, list.size());
    Object result = list.toArray((Object[]) array);
    return (Object[]) result;
  }

  // Read-ahead state of a FilteringIterator.
  public enum IterState {
    DEFAULT,
    READ_AHEAD,
    AT_END;

    IterState() {}
  }
}
