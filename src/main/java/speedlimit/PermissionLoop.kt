package speedlimit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PermissionLoop(private val presenter: SpeedLimitPresenter) {
    suspend fun check() {
        // Polls once per second with no limit. It ends only when permission is granted or the
        // coroutine is cancelled.
        while (!presenter.view.hasPermission()) {
            delay(1000L)
        }
        presenter.resumePending = true
        presenter.started = false
        // The view callbacks run on the Main dispatcher.
        withContext(Dispatchers.Main) {
            presenter.observeFlows()
            presenter.view.onPermissionGranted()
            presenter.stop2()
            presenter.view.refreshViews(true, true)
        }
    }
}
