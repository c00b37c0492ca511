/*
 * Keeps registered Cancellable objects and calls onCancel on each, in registration order, when
 * cancelAllJob runs. It also serves as a coroutine scope on the main dispatcher.
 */
package ai.zalo.kiki.core.data.manage

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CancelManager : CoroutineScope {

    private val cancellableList = mutableListOf<Cancellable>()

    fun addCancelObject(obj: Cancellable) {
        cancellableList.add(obj)
    }

    /**
     * The list is never cleared, so a second call notifies the same objects again.
     */
    fun cancelAllJob() {
        cancellableList.forEach {
            it.onCancel()
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
}
