/*
 * Decides whether the background player may run, reading one cached flag on box devices and
 * another on all other devices.
 */
package config.utils

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.config.logic.getBoolCached
import ai.zalo.kiki.core.data.sharedutils.isAndroidBox
import android.content.Context

suspend fun allowRunBackgroundPlayer(configUseCase: ConfigUseCase, context: Context): Boolean {
    return if (context.isAndroidBox() && configUseCase.getBoolCached("run_background_player_in_box")) {
        return true
    } else !context.isAndroidBox() && configUseCase.getBoolCached("run_background_player_in_head")
}
