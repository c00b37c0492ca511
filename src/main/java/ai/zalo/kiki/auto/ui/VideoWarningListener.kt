package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import android.content.Context
import android.widget.RadioGroup
import org.koin.core.context.GlobalContext

/**
 * The video-warning pair of the settings dialog: the checked button is saved as the setting that
 * IntentUtils.isVideoWarningEnabled and the video precondition read.
 */
class VideoWarningListener(private val context: Context) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        GlobalContext.get().get<SettingUseCase>().setEnableWarningVideo(checkedId == R.id.setting_video_warning_on)
    }
}
