/*
 * Common lifecycle for a diagnose run: start it with a Boolean result, stop it with a reason, and
 * attach a state listener.
 */
package ai.zalo.kiki.core.app.diagnose.contract.general

import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener

interface DiagnoseGeneralContract {

    fun diagnose(): Boolean

    fun stopDiagnose(reason: String)

    fun setDiagnoseListener(listener: DiagnoseStateListener)
}
