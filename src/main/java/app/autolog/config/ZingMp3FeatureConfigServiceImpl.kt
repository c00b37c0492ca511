/*
 * Decides whether the full-screen Zing MP3 UI is on by combining a remote visibility flag, a
 * minimum installed version of the com.zing.mp3 package, and the user's stored choice.
 * isEnableZingMP3UI checks visibility first and only then calls readZingMp3UiSetting, which checks
 * the installed version before reading the stored setting. setEnableZingMP3UI writes that same
 * setting key.
 */
package app.autolog.config

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.app.config.logic.getBoolCached
import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService
import ai.zalo.kiki.core.data.system.versionCode

import android.content.Context

class ZingMp3FeatureConfigServiceImpl(
    private val config: ConfigUseCase,
    private val settingUseCase: SettingUseCase,
    private val context: Context
) : ZingMp3FeatureConfigService {

    override val isZingMP3UISettingVisible: Boolean
        get() = config.getBoolCached("zing_mp3_fullscreen_ui")

    override val zingMp3UIConfigMinPackageVersion: Int
        get() = config.getIntSync("zing_mp3_fullscreen_ui_min_zing_version", 2401026, true)

    /**
     * A stored true is ignored while the setting is hidden, and since nothing here clears it, it
     * applies again once the setting is visible.
     */
    override suspend fun isEnableZingMP3UI(): Boolean {
        return if (isZingMP3UISettingVisible) {
            readZingMp3UiSetting()
        } else //invisible, disable
            false
    }

    suspend fun readZingMp3UiSetting(): Boolean {
        //ui hiển thị, đọc cấu hình user, kiểm trả điều kiện bắt buộc về version app
        val currentZingMp3Version = context.versionCode("com.zing.mp3")
        // A null version skips the check, so the stored choice decides. A version below the
        // minimum forces false even if the user turned the UI on.
        if (currentZingMp3Version != null && currentZingMp3Version < zingMp3UIConfigMinPackageVersion)
            return false
        return settingUseCase.getValueOfKey("user_setting@zing_mp3_fullscreen_ui", false, true) as Boolean
    }

    override suspend fun setEnableZingMP3UI(value: Boolean): Boolean {
        // Writes without checking visibility or version, because both are applied at read time.
        return settingUseCase.updateSetting("user_setting@zing_mp3_fullscreen_ui", value)
    }
}
