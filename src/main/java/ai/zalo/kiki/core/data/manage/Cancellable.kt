/*
 * Callback contract for objects that CancelManager notifies on cancellation.
 */
package ai.zalo.kiki.core.data.manage

interface Cancellable {

    fun onCancel()
}
