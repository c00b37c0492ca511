/*
 * Recomputes the red-dot icon: it shows "new" and stays locked when the settings use case says to
 * show QuaneLio, otherwise it shows the version use case's red-dot value.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.RedDotController
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import app.quanelio.QuaneLioInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.invalidateRedDot(
    controller: RedDotController
) {
    // The lock is cleared at the start and set again only on the "new" path.
    controller.iconLocked = false

    val forceVersion = 24060402

    // Awaiting at once makes this a sequential check.
    val shouldShowQuaneLio = async {
        controller.settingsUseCase
            .shouldShowQuaneLio(forceVersion)
    }.await()
    if (shouldShowQuaneLio) {
        controller.updateIcon("new")
        controller.iconLocked = true
    } else {
        controller.updateIcon(controller.versionCodeUseCase
            .redDot(forceVersion))
    }
}
