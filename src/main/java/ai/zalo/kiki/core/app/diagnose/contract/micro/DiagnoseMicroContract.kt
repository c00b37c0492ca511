/*
 * Extends the general diagnose lifecycle with a player contract for recorded audio and a
 * registration point for a listener that receives ASR text results.
 */
package ai.zalo.kiki.core.app.diagnose.contract.micro

import ai.zalo.kiki.core.app.diagnose.contract.general.DiagnoseGeneralContract
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseASRTextFeedbackListener

interface DiagnoseMicroContract : DiagnoseGeneralContract {

    val recordedPlayerDiagnoseContract: DiagnosePlayerContract

    fun registerDiagnoseASRTextFeedbackListener(listener: DiagnoseASRTextFeedbackListener)
}
