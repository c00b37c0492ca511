/*
 * Adapts a ListIterator so that traversal runs backward. Each public method forwards to a raw
 * helper that calls the delegate directly, with next/previous and hasNext/hasPrevious swapped.
 * add, set and remove pass straight through and act at the delegate's position. Index queries
 * always throw.
 */
package iterables;

import java.util.ListIterator;

// Walks the delegate in reverse: next moves backward and previous moves forward.
public final class ListIteratorWrapper<T> implements ListIterator<Object> {

  public final ListIterator<Object> delegate;

  public ListIteratorWrapper(ListIterator<T> delegate) {
    // The cast is unchecked, and the element type is carried only through the casts in next and
    // previous.
    this.delegate = (ListIterator<Object>) delegate;
  }

  @Override
  public final void add(Object e) {
    addRaw(e);
  }

  @Override
  public final boolean hasPrevious() {
    return hasNextRaw();
  }

  @Override
  public final T next() {
    // To walk a whole list backward, the delegate must start at the end, for example
    // list.listIterator(list.size()). Otherwise hasNext is false at once.
    return (T) previousRaw();
  }

  @Override
  public final boolean hasNext() {
    return hasPreviousRaw();
  }

  @Override
  public final T previous() {
    return (T) nextRaw();
  }

  @Override
  public final int previousIndex() {
    // Index queries always throw, so callers must not rely on them.
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(Object e) {
    setRaw(e);
  }

  @Override
  public final int nextIndex() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void remove() {
    // Removes the element the delegate last returned, which is the one last handed out here by
    // next or previous.
    removeRaw();
  }

  public final void addRaw(Object object) {
    delegate.add(object);
  }

  public final boolean hasNextRaw() {
    return delegate.hasNext();
  }

  public final boolean hasPreviousRaw() {
    return delegate.hasPrevious();
  }

  public final Object nextRaw() {
    return delegate.next();
  }

  public final Object previousRaw() {
    return delegate.previous();
  }

  public final void removeRaw() {
    delegate.remove();
  }

  public final void setRaw(Object object) {
    delegate.set(object);
  }
}
