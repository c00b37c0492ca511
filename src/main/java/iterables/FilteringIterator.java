/*
 * Lazily filters a source iterator down to non-null elements whose class is assignable to the
 * TypeFilter's type. It reads one element ahead: hasNext pulls from the source until it buffers a
 * match, and next hands that match out and clears the buffer. IterState records whether an element
 * is buffered. remove is allowed only while nothing is buffered, because only then is the source's
 * last element the one the caller got.
 */
package iterables;

import java.util.Iterator;
import java.util.NoSuchElementException;

import filtering.ElementFilter;
import iterables.Iterables.IterState;

public final class FilteringIterator implements Iterator<Object> {

  public final Iterator source;
  public final ElementFilter filter;
  /**
   * DEFAULT means nothing is buffered, READ_AHEAD means next holds a match, and AT_END means the
   * source has run out.
   */
  public IterState state;
  public Object next;

  public FilteringIterator(Iterator source, TypeFilter filter) {
    this.source = source;
    this.filter = filter;
    state = IterState.DEFAULT;
  }

  @Override
  public final boolean hasNext() {
    // Repeated hasNext calls read no further from the source once a match is buffered or the end
    // is reached.
    switch (state) {
      case READ_AHEAD:
        return true;

      case AT_END:
        return false;

      case DEFAULT:
        break; // Read ahead below.

      default:
        throw new AssertionError((Object) state);
    }

    while (source.hasNext()) {
      Object candidate = source.next();
      // The constructor accepts only a TypeFilter, so this cast holds.
      TypeFilter typeFilter = (TypeFilter) filter;
      // Nulls are always skipped. With type Number, for example, an Integer is kept and a String
      // is passed over.
      if (candidate != null && typeFilter.type.isAssignableFrom(candidate.getClass())) {
        next = candidate;
        state = IterState.READ_AHEAD;
        return true;
      }
    }

    // AT_END is sticky: later calls return false without touching the source again.
    state = IterState.AT_END;
    return false;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      // Going back to DEFAULT makes the next hasNext read ahead afresh.
      state = IterState.DEFAULT;
      Object result = next;

      // Release reference for garbage collection.
      next = null;
      return result;
    } else {
      throw new NoSuchElementException();
    }
  }

  @Override
  public final void remove() {
    if (state != IterState.DEFAULT) {
      // The source has been read past the element last returned, so it cannot be removed.
      throw new IllegalStateException("remove() cannot follow hasNext()");
    }
    // In DEFAULT the source last returned exactly the element that next gave out, so removing
    // through the source removes that element.
    source.remove();
  }
}
