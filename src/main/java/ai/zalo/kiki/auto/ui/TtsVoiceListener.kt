package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import android.widget.RadioGroup

/**
 * The TTS-voice pair of the settings dialog: the southern button saves the southern accent, the
 * northern one the northern (updateTTSVoice(true) is the southern voice, as in the settings panel).
 */
class TtsVoiceListener(private val speechSettings: SettingUseCase) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        speechSettings.updateTTSVoice(checkedId == R.id.setting_tts_voice_south)
    }
}
