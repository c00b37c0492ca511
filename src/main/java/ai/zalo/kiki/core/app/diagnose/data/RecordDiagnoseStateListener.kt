/*
 * Extends the diagnose state callbacks with RMS level updates and numeric recording error codes.
 */
package ai.zalo.kiki.core.app.diagnose.data

interface RecordDiagnoseStateListener : DiagnoseStateListener {

    fun onRmsChange(rms: Float)

    fun onRecordError(code: Int)
}
