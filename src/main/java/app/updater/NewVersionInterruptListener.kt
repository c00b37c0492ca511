/*
 * While getNewVersionInfo handles a result, an interrupt event marks its CheckUpdateLog with
 * status 2, the end time and the interrupt type, then sends the log.
 */
package app.updater

import ai.zalo.kiki.core.app.InterruptEventListener
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.update.CheckUpdateLog

class NewVersionInterruptListener(
    private val appVersionCodeChecker: AppVersionCodeChecker,
    private val log: CheckUpdateLog,
) : InterruptEventListener {

    override fun onInterruptEvent(interruptType: Int) {
        log.status = 2
        log.endTime = System.currentTimeMillis()
        log.interruptType = interruptType
        log.sendLog()
    }
}
