/*
 * Callback that receives an Int carrying the InterruptEvent annotation.
 */
package ai.zalo.kiki.core.app

interface InterruptEventListener {
    fun onInterruptEvent(@InterruptEvent interruptEvent: Int)
}
