/*
 * Callback pair signalling when a diagnose player starts and when it ends.
 */
package ai.zalo.kiki.core.app.diagnose.data

interface DiagnosePlayerListener {

    fun onPlayerStart()

    fun onPlayerEnd()
}
