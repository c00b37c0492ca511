/*
 * Extends the diagnose lifecycle with the URL being queried, the last result (nullable when none
 * is held) and a setter for the log to record into.
 */
package ai.zalo.kiki.core.app.diagnose.contract.network

import ai.zalo.kiki.core.app.diagnose.contract.general.DiagnoseGeneralContract
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog
import app.diagnose.DiagnoseResult

interface DiagnoseNetworkContract : DiagnoseGeneralContract {

    val queryUrl: String

    val lastNetworkDiagnoseResult: DiagnoseResult?

    fun setDiagnoseLog(log: DiagnoseLog)
}
