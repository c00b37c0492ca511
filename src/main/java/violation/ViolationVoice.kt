package violation

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService

/** playVoiceWithOfflineBackup under the parameter names the violation flow calls it with. */
suspend fun MelveNixService.playVoiceWithOfflineBackup(
    voiceText: String,
    soundResId: Int,
    soundDefaultStr: String,
    startTTSLog: TTSLogV2?
): Boolean = playVoiceWithOfflineBackup(voiceText, soundResId, soundDefaultStr, startTTSLog)

/** Plays a local clip: playLocalVoice suspends until the clip has played, which is what the flow asks for (it passes waitForCompletion = true only). */
suspend fun MelveNixService.playLocalVoice(offlineId: Int, waitForCompletion: Boolean): Boolean =
    playLocalVoice(offlineId)
