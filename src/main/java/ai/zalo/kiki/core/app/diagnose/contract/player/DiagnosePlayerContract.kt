/*
 * Extends the diagnose lifecycle with an audio id, an optional UI player view and a separate stop
 * call.
 */
package ai.zalo.kiki.core.app.diagnose.contract.player

import ai.zalo.kiki.core.app.diagnose.contract.general.DiagnoseGeneralContract

interface DiagnosePlayerContract : DiagnoseGeneralContract {

    val audioId: Int

    fun getUIPlayer(): DiagnosePlayerUIContract?

    fun stopPlayer(): Boolean
}
