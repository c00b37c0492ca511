package iterables;

import filtering.ElementFilter;

// Holds the type whose instances a FilteringIterator keeps.
public final class TypeFilter implements ElementFilter<Object> {
  /**
   * Matched with isAssignableFrom, so subclass instances are kept as well.
   */
  public final Class type;

  public TypeFilter(Class type) {
    this.type = type;
  }
}
