/*
 * A media content observer that can also be handed an ActionLogV2.
 */
package ai.zalo.kiki.core.app.logging.media

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.data.media.KiKiMediaContentObserver

interface KikiMediaReporter: KiKiMediaContentObserver {
    fun setActionLog(actionLog: ActionLogV2)
}
