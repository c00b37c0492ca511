/*
 * Exposes a duration and a listener that is fed play positions per second.
 */
package ai.zalo.kiki.core.app.diagnose.contract.player

interface DiagnosePlayerUIContract {

    val duration: Long

    fun registerPlayPositionBySecondListener(listener: (Long) -> Unit)
}
