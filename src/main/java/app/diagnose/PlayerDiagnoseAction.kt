package app.diagnose

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract
import kotlinx.coroutines.delay

/**
 * Dừng tất cả [players], chờ một chút rồi gọi [DiagnosePlayerContract.diagnose] cho [player].
 */
suspend fun PlayerDiagnoseAction(
    players: List<DiagnosePlayerContract>,
    player: DiagnosePlayerContract
) {
    // Every listed player is stopped, including [player] if the list holds it, before the 200 ms
    // wait.
    players.forEach { it.stopPlayer() }
    delay(200)
    player.diagnose()
}
