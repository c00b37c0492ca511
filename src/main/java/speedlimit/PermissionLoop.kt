/*
 * Polls once per second until the presenter's view is visible. It then resets the presenter's
 * start flags and, on the main dispatcher, restarts the presenter and the view and re-enables the
 * controls.
 */
package speedlimit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PermissionLoop(private val presenter: SpeedLimitPresenter) {
    suspend fun check() {
        while (!presenter.view.isVisible()) {
            delay(1000L)
        }
        presenter.resumePending = true
        presenter.started = false
        withContext(Dispatchers.Main) {
            presenter.onStart()
            presenter.view.onResume()
            presenter.stop2()
            presenter.view.setControlsEnabled(true, true)
        }
    }
}
