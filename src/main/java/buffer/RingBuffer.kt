package buffer

/**
 * The last [capacity] items added, oldest first: adding to a full buffer drops the oldest. Reads
 * see a copy, so a fix added while the matcher walks the buffer does not disturb it.
 */
class RingBuffer<T>(private val capacity: Int) : AbstractList<T>() {
    private val items = ArrayDeque<T>()

    override val size: Int
        get() = synchronized(items) { items.size }

    override fun get(index: Int): T = synchronized(items) { items[index] }

    override fun iterator(): Iterator<T> = synchronized(items) { items.toList() }.iterator()

    fun add(item: T) {
        synchronized(items) {
            if (items.size >= capacity) items.removeFirst()
            items.addLast(item)
        }
    }

    fun clear() {
        synchronized(items) { items.clear() }
    }
}
