/*
 * Gates a video directive behind a speed-based warning dialog. check stores its continuation in a
 * field and suspends. With no deep-link activity the result is false. With the warning disabled,
 * or a last speed of 20 or less, the result is true. Otherwise it shows a dialog whose listeners
 * all receive this instance, and after 500 ms it speaks two prompts if the dialog is still
 * showing. onCancel closes the dialog, cancels the pending speech, stops the voice service and
 * delivers false through the stored continuation.
 */
package app.precondition.video

import ai.zalo.kiki.auto.utils.LocationTracker
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.contract.PreConditionDirectiveCheck
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.manage.Cancellable
import ai.zalo.kiki.core.data.sharedutils.safeResume
import android.app.AlertDialog
import android.view.LayoutInflater
import app.binding.CheckBoxBinding
import app.effect.ActivityDeepLinkTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class VideoPreConditionDirectiveCheck(private val activityDeepLinkActivator: ActivityDeepLinkTracker,
                                      @JvmField val melveNixService: MelveNixService) : PreConditionDirectiveCheck, Cancellable, KoinComponent {

    /**
     * Public so the dialog listeners can reach it; it stays null until a warning is actually
     * shown.
     */
    @JvmField var dialog: AlertDialog? = null

    private var speechJob: Job? = null

    /**
     * Kept so onCancel and the listeners given this instance can complete the suspended check;
     * each call to check overwrites it.
     */
    @JvmField var continuation: Continuation<Boolean>? = null

    override suspend fun check(actionLog: ActionLogV2): Boolean {
        // Suspends until the warning dialog or onCancel resumes it
        return suspendCoroutine { continuation ->

            this.continuation = continuation

            val activity = activityDeepLinkActivator.deepLinkActivator

            // This is a lazy Koin delegate, so SettingUseCase is resolved only when the speed test
            // reads it, and never when there is no activity.
            val setting by inject<SettingUseCase>()

            if (activity == null) {
                this.continuation?.safeResume(false)
            } else {

                // Warn only while the vehicle is moving faster than the threshold
                if (setting.isEnableWarningVideo() && LocationTracker.lastSpeed > 20) {
                    // Line breaks become spaces, so the text later passed to playVoice is a single
                    // line.
                    val warningMessage = activity.viewContext.getString(R.string.gotech_video_warning).replace('\n',' ')

                    val binding = CheckBoxBinding.inflate(LayoutInflater.from(activity.viewContext))
                    dialog = AlertDialog.Builder(activity.viewContext, R.style.AppTheme_ActiTheme_Transparent_NoAnim)
                        .setView(binding.root)
                        .create()
                    // dialog was assigned just above, so the non-null assertions here cannot fail.
                    binding.btnCancel.setOnClickListener(VideoWarningCancelClickListener(dialog!!, this))
                    binding.btnNext.setOnClickListener(VideoWarningConfirmClickListener(this, binding, dialog!!))
                    binding.notAskAgainContainer.setOnClickListener(BindingClickDelegate(binding))
                    // Any dismissal reaches this listener, including the one onCancel triggers.
                    dialog!!.setOnDismissListener(VideoWarningDismissListener(this))
                    dialog!!.show()
                    // The new scope on Dispatchers.Default is not tied to any lifecycle; only
                    // speechJob.cancel in onCancel stops it.
                    speechJob = CoroutineScope(Dispatchers.Default).launch {
                        delay(500)
                        // If the dialog was closed during the 500 ms delay, nothing is spoken.
                        if (dialog?.isShowing != true) return@launch
                        // The local clip plays first, then the warning text, each with its own TTS
                        // log entry.
                        melveNixService.playLocalVoice(R.raw.video_warning, "warning_video", actionLog.newTTSLog(0), true)
                        melveNixService.playVoice(warningMessage, actionLog.newTTSLog(0), true)
                    }
                } else {
                    this.continuation?.safeResume(true)
                }
            }
        }
    }

    override fun onCancel() {
        dialog?.dismiss()
        speechJob?.cancel()
        melveNixService.stop()
        // This is the last step, after the dialog, speech job and playback have been stopped.
        continuation?.safeResume(false)
    }
}
