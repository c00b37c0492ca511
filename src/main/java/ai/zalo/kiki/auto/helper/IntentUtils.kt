package ai.zalo.kiki.auto.helper

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * Reads the user's settings for screens that are no Koin component themselves.
 */
object IntentUtils {
    /** Whether a video warning is played before video content (the "pref_video_warning" setting). */
    @JvmStatic
    fun isVideoWarningEnabled(context: Context): Boolean =
        GlobalContext.get().get<SettingUseCase>().isEnableWarningVideo()
}
