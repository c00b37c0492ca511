/*
 * Sparse map from int index to value, backed by a growable array where null marks an empty slot.
 * count tracks filled slots, and the iterator walks slots in index order, skipping nulls.
 */
package mm

import java.util.Arrays

class ArrayMapImpl<T : Any> : ArrayMap<T>() {
  private var array: Array<Any?> = arrayOfNulls(20)

  private var count: Int = 0

  override operator fun set(index: Int, value: T) {
    if (array.size <= index) {
      // Grows by one doubling, or to index + 1 if larger, so set(25) on 20 slots gives 40.
      array = array.copyOf(maxOf(array.size * 2, index + 1))
    }
    // Only a slot that was empty adds to count, so overwriting an index leaves size unchanged.
    if (array[index] == null) {
      count++
    }
    array[index] = value
  }

  override operator fun get(index: Int): T? {
    // A negative index or one past the end gives null instead of throwing.
    if (index < 0 || index > array.size - 1) return null
    return array[index] as T
  }

  override fun size(): Int = count

  override fun iterator(): Iterator<T> = object : AbstractIterator<T>() {
    // Starts before slot 0, so the first computeNext checks index 0.
    var index = -1
    override fun computeNext() {
      // Skips empty slots.
      do {
        index++
      } while (index < array.size && array[index] == null)
      if (index >= array.size) {
        done()
      } else {
        setNext(array[index] as T)
      }
    }
  }
}
