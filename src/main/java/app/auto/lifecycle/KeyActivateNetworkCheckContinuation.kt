/*
 * Reports missing network during key activation by sending error code -498 to the assistant
 * presenter.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.KeyActivateController

suspend fun notifyNoNetworkForKeyActivate(
    controller: KeyActivateController
) {
    controller.activity.assistantPresenter.notifyErrorFromOutside(-498)
}
