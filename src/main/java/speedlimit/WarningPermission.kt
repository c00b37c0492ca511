/*
 * After a 450 ms pause, if the presenter is still running and the scope is active, it shows the
 * view's loading state, waits ten seconds and then calls stop2.
 */
package speedlimit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class WarningPermission(private val scope: CoroutineScope, private val presenter: SpeedLimitPresenter) {
    suspend fun update() {
        delay(450L)
        if (presenter.running) {
            if (!scope.isActive) {
                return
            }
            presenter.view.onLoading()
            delay(10000L)
            presenter.stop2()
        }
    }
}
