/*
 * Callback pair reporting when a diagnose run starts and when it stops.
 */
package ai.zalo.kiki.core.app.diagnose.data

interface DiagnoseStateListener {

    fun onDiagnoseStarted()

    fun onDiagnoseStopped()
}
