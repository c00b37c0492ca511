/*
 * Builds a lazy sequence whose first item comes from the initial-value function and each later
 * item from applying the step function to the previous one, ending at the first null. Each
 * iterator keeps its own state, so hasNext and next compute the pending item only once.
 */
package app.sequences

class GeneratorSequence<out T>(
    getInitialValue: () -> T?,
    private val getNextValue: (T) -> T?
) : Sequence<T> {

    private val firstValue: () -> T? = getInitialValue

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // -2: not started, -1: next item not computed yet, 0: finished, 1: item ready
        private var nextState: Int = -2
        private var nextItem: T? = null

        private fun calcNext() {
            // Only the first call uses firstValue; later calls pass the last returned item to the
            // step function.
            nextItem = if (nextState == -2) firstValue() else getNextValue(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override operator fun next(): T {
            if (nextState < 0) {
                calcNext()
            }
            if (nextState == 0) throw NoSuchElementException()
            val result = nextItem as T
            // Marks the item consumed but keeps it in nextItem, since the step function needs it
            // to compute the successor.
            nextState = -1
            return result
        }

        override operator fun hasNext(): Boolean {
            if (nextState < 0) {
                calcNext()
            }
            return nextState == 1
        }
    }
}
