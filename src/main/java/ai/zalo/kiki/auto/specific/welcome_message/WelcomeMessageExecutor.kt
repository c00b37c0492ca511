/*
 * Runs the welcome greeting in two calls. getWelcomeMsg checks permission, bumps the per-version
 * play counter and fetches a message. playWelcomeMsg then proceeds only while isRunning is still
 * set from that first call: it tries to get the audio file during a 60 s boot window, waits for
 * readyToPlay, and plays a downloaded file, streamed TTS of the text, or the bundled ready clip as
 * a fallback. A 100 ms tick counter started by getWelcomeMsg measures elapsed time for the boot
 * wait and for log timestamps. isRunning and isForceStop are flags that forceStop, player
 * callbacks and callers can change between suspensions, so each stage checks them again.
 */
package ai.zalo.kiki.auto.specific.welcome_message

import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessage
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessageRule
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMsgException
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.welcome_message.WelcomeMessageActionLog
import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService
import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.auto.OnboardingStatus
import app.melvenix.AudioData
import auth.AuthenInfo
import auth.DeviceAuthenInfo
import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope on Dispatchers.Default. The timer job is the only coroutine it
 * launches.
 */
class WelcomeMessageExecutor(
    private val context: Context,
    private val welcomeMsgUseCase: WelcomeMessageUseCase,
    private val melveNixService: MelveNixService,
    private val log: LoggingUseCase,
    private val keyValueDBService: KeyValueDBService,
    private val logService: ThirdPartyLogService,
    private val authen: AuthenticateUseCase,
    private val notificationPermissionAvailabilityService: OnboardingStatus
) : IWelcomeMessageExecutor, CoroutineScope {

    companion object {
        private const val TAG = "car_execute_welcome_message"
    }

    /**
     * Set by forceStop and by a player error after playback has begun, and cleared by each
     * getWelcomeMsg. The boot-wait loop, the readyToPlay wait and the timer all end when it is
     * true.
     */
    private var isForceStop = false
    /**
     * The last message that played successfully. sendLogAfterPerformAsr logs only against it and
     * does nothing while it is null.
     */
    private var successWelcomeMessage: WelcomeMessage? = null

    private var actionLogV2: ActionLogV2? = null
    /**
     * Number of 100 ms ticks since the timer started, so totalTime * 100 is elapsed milliseconds:
     * 25 ticks mean 2,500 ms.
     */
    private var totalTime = 0L
    private var timer: Job? = null
    private var welcomeMsgRule: KResult<WelcomeMessage>? = null

    override var isRunning: Boolean = false

    /**
     * Set from outside. playWelcomeMsg polls it every 500 ms and does not play until it is true or
     * a force stop happens.
     */
    override var readyToPlay: Boolean = false

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    override fun assignLogV2Ins(logV2: ActionLogV2) {
        actionLogV2 = logV2
    }

    /**
     * Stops the player and the use case, ends the timer and raises isForceStop, which ends the
     * waits in playWelcomeMsg at their next check. isRunning is left as it is; playWelcomeMsg
     * clears it when it sees the flag.
     */
    override fun forceStop() {
        isForceStop = true
        melveNixService.stop()
        welcomeMsgUseCase.stop()
        coroutineContext.cancel()
        stopCalculateTimeExecute()
    }

    override suspend fun getWelcomeMsg(
        id: Long,
        finishedSetup: Boolean,
        enablePlayGuideline: Boolean,
        networkCheck: suspend () -> Boolean
    ): KResult<WelcomeMessage> {
        // A second call while a greeting is running is refused, not queued.
        if (isRunning) {
            return KErrorResult(WelcomeMsgException.DisableMsg())
        }
        isRunning = true
        isForceStop = false
        // The counter is bumped on every attempt, before the permission check, so
        // skipFirstPlayWhenUpdateApp turns false after the first attempt in a version even if
        // nothing played.
        savePlayedTimesInThisVersion(getPlayedTimesInThisVersion() + 1)

        startCalculateTimeExecuteWelcomeMsgInSeconds()

        // Both the user setting and the onboarding check must pass. If either fails, the timer
        // stops and the call returns DisableMsg.
        if (!welcomeMsgUseCase.hasAllowedWelcomeMessage() || !notificationPermissionAvailabilityService.shouldShowNotificationAccessPrompt()) {
            log.logDebug(TAG, "Welcome message was not allowed")
            isRunning = false
            stopCalculateTimeExecute()
            return KErrorResult(WelcomeMsgException.DisableMsg())
        }

        val response = welcomeMsgUseCase.getWelcomeMessage(finishedSetup, enablePlayGuideline, networkCheck)

        // only assign to welcomeMsgRule if has been allowed to welcome message
        welcomeMsgRule = response

        // isRunning is public and may have been cleared while the fetch was suspended. In that
        // case the result is dropped.
        if (!isRunning) {
            return KErrorResult(WelcomeMsgException.DisableMsg())
        }
        // Only errors are reported here. On success isRunning stays set so that playWelcomeMsg can
        // go ahead.
        when (response) {
            is KErrorResult -> {
                isRunning = false
                sendError(response.throwable)
            }

            is KSuccessResult -> {
            }
        }
        return response
    }

    override fun isNewVersion(versionCode: Int): Boolean {
        // The stored value is a string that defaults to 0, so any positive versionCode counts as
        // new when nothing has been saved yet.
        val lastVersionCode = keyValueDBService.getStrOfKey("extra_key_version_welcome_service", "0").toInt()
        return versionCode > lastVersionCode
    }

    override suspend fun playWelcomeMsg(
        welcomeMsg: WelcomeMessage,
        maxRetryTimes: Int,
        networkCheck: suspend () -> Boolean,
        id: Long,
        onGetMsgSuccess: (() -> Unit)?,
        onBeforeNotify: (() -> Unit)?,
        onVoiceStart: ((WelcomeMessageRule.Command) -> Unit)?
    ): KResult<WelcomeMessageRule.Command> {
        log.logDebug(TAG, "Welcome message - ${welcomeMsg.command.message}")

        if (!isRunning) {
            return KErrorResult(WelcomeMsgException.DisableMsg())
        }

        // onGetMsgSuccess fires only for speak actions, and before any download or playback.
        if (welcomeMsg.command.parsedAction.isSpeakAction()) {
            onGetMsgSuccess?.invoke()
        }

        // the network counts as unavailable until a check succeeds
        var hasErrorNetwork = true
        var wcMsg = welcomeMsg
        var downloadRes: KResult<File>? = null

        // Guards onBeforeNotify so it fires at most once per play, whether from download progress
        // or the later direct call. The voice paths further down pass it on only if it has not
        // fired yet.
        var isBeforeNotifyWelcomeMessage = false
        var isPlayRawKikiReady = true
        var retry = 0

        val audioFilePath = getAudioFilePath()

        fun onBeforeNotifyWelcomeMsg() {
            if (wcMsg.command.parsedAction.isSpeakAction() && !isBeforeNotifyWelcomeMessage) {
                onBeforeNotify?.invoke()
                isBeforeNotifyWelcomeMessage = true
            }
        }

        // Try to get the audio file while the boot delay has not passed yet
        while (true) {
            // A message whose id contains .kiki_ready is already the ready clip, so no file is
            // needed and the loop ends at once.
            isPlayRawKikiReady = welcomeMsg.command.id.contains(".kiki_ready")

            if (isPlayRawKikiReady) {
                break
            }

            // Milliseconds left of the 60 s window, measured by the tick counter: after 150 ticks
            // (15 s) it is 60,000 - 15,000 = 45,000.
            val remainingWaitTime =
                getTotalDelayAfterBootInMilli() - totalTime * 100

            // A cached file is used at once, with no network check or download.
            if (welcomeMsgUseCase.checkAudioFileExist(wcMsg, parentFilePath = audioFilePath)) {
                downloadRes =
                    welcomeMsgUseCase.getAudioFile(wcMsg, parentFilePath = audioFilePath)
                break
            }
            if (isForceStop) {
                isRunning = false
                return KErrorResult(WelcomeMsgException.DisableMsg("User interact DVD before play welcome msg"))
            }

            // Keeps trying while time remains, a file has been downloaded, or the network is up.
            // Once time has run out with no file and no network, it falls back to the ready clip.
            val shouldWaitRemainingTimeBeforeDownloadMessage = remainingWaitTime > 0 || downloadRes is KSuccessResult || !hasErrorNetwork
            if (!shouldWaitRemainingTimeBeforeDownloadMessage) {
                isPlayRawKikiReady = true
                break
            } else if (hasErrorNetwork) {
                // While offline, the network is checked again every 500 ms, and no download is
                // tried until a check passes.
                hasErrorNetwork = !networkCheck()
                delay(500)
            } else {
                if (wcMsg.command.audioLink != null) {
                    // The progress callback calls onBeforeNotifyWelcomeMsg, so onBeforeNotify
                    // fires as soon as a download reports progress. Without an audioLink,
                    // downloadRes stays null and the loop keeps counting retries.
                    downloadRes = welcomeMsgUseCase.downloadWelcomeMsgAudio(
                        wcMsg.command, { onBeforeNotifyWelcomeMsg() }, parentFilePath = audioFilePath
                    )
                } else {
                    downloadRes = null
                }

                // Stops on success, after maxRetryTimes retries (maxRetryTimes + 1 attempts in
                // all), or when the network is up and the data source returns DisableDownloadFile.
                // That covers a failed local file setup and a non-2xx response, and those are not
                // retried.
                if (downloadRes is KSuccessResult || retry >= maxRetryTimes || (downloadRes is KErrorResult && !hasErrorNetwork && downloadRes.throwable is WelcomeMsgException.DisableDownloadFile)) break
                retry++
            }

            // Even with retries left, the loop ends once the boot window has passed.
            if (remainingWaitTime <= 0) break
        }

        if (isForceStop) {
            isRunning = false
            return KErrorResult(WelcomeMsgException.DisableMsg("User interact DVD before play welcome msg"))
        }

        // onBeforeNotify brings up what sets readyToPlay. Until here only a fresh download has
        // called it, so a greeting that is TTS only, built in or already cached calls it now.
        onBeforeNotifyWelcomeMsg()

        // Polls every 500 ms with no limit. Only readyToPlay or isForceStop ends the wait.
        while (!readyToPlay && !isForceStop) {
            delay(500)
        }

        // Waits until uptime reaches 60 s. At an uptime of 42,000 ms it sleeps 18,000 ms; once
        // uptime is past 60 s the value is negative and delay returns at once.
        val waitTimeAfterHmiConnected =
            getTotalDelayAfterBootInMilli() - SystemClock.uptimeMillis()

        delay(waitTimeAfterHmiConnected)

        // The network is checked again unless no wait happened and it was already known to be up.
        if (!(waitTimeAfterHmiConnected <= 0 && !hasErrorNetwork)) {
            hasErrorNetwork = !networkCheck()
        }

        // The key must still exist. Once it is gone, the call returns AppStarted instead of
        // playing.
        if (!keyValueDBService.existValueOfKey("extra:key_start_from_welcome_msg")) {
            isRunning = false
            stopCalculateTimeExecute()
            return KErrorResult(WelcomeMsgException.AppStarted())
        }

        // Returns early if the calling coroutine was cancelled during the waits.
        if (currentCoroutineContext()[Job]?.isActive != true) {
            isRunning = false
            stopCalculateTimeExecute()
            return KErrorResult(WelcomeMsgException.DisableMsg())
        }

        // The source is chosen in order. First the ready clip, when it was asked for or when
        // offline without a file. Then the downloaded file, then streamed TTS when online.
        // Otherwise the result is false, which leads to the fallback below. tts_type and
        // local_file_name on the current action log record which source played.
        val hasNotifyWelcomeMsg = when {
            isPlayRawKikiReady || (hasErrorNetwork && downloadRes !is KSuccessResult) -> {
                voiceNotifyRawKikiReady(wcMsg, if (!isBeforeNotifyWelcomeMessage) onBeforeNotify else null, onVoiceStart)
            }

            downloadRes is KSuccessResult -> {
                voiceNotifyWelcomeMsgWithLocalFile(
                    wcMsg, !hasErrorNetwork, downloadRes.data, onVoiceStart
                ).also {
                    WelcomeMessageActionLog.currentInstance()?.local_file_name = ""
                    WelcomeMessageActionLog.currentInstance()?.tts_type = 4
                }
            }

            !hasErrorNetwork -> {
                voiceNotifyWelcomeMsgResult(wcMsg, if (!isBeforeNotifyWelcomeMessage) onBeforeNotify else null, onVoiceStart).also {
                    WelcomeMessageActionLog.currentInstance()?.tts_type = 2
                }
            }
            else -> false
        }

        // A failed play falls back once to the ready clip, unless the run was stopped.
        val notifyResult = if (hasNotifyWelcomeMsg || (!isRunning || isForceStop)) {
            hasNotifyWelcomeMsg
        } else {
            voiceNotifyRawKikiReady(
                wcMsg, if (!isBeforeNotifyWelcomeMessage) onBeforeNotify else null, onVoiceStart
            )
        }

        // Only a success records successWelcomeMessage, which sendLogAfterPerformAsr depends on.
        return if (notifyResult) {
            val msg = buildLogBundle(
                wcMsg,
            )
            msg["welcome_message_action_after"] = wcMsg.command.action.toString()
            sendLog("play_welcome_msg_success", msg)
            successWelcomeMessage = wcMsg
            isRunning = false
            KSuccessResult(wcMsg.command)
        } else {
            isRunning = false
            log.logDebug(TAG, "Welcome message voice notify error")
            val error = WelcomeMsgException.VoiceError()
            sendError(error)
            KErrorResult(error)
        }
    }

    /**
     * Keys from data are added after action, so a data entry named action replaces it. user_id is
     * added only when authentication succeeded. Error and success events are also sent a second
     * time under the device-type tag.
     */
    override fun sendLog(action: String, data: Map<String, String>) {
        val logMgs = mutableMapOf("action" to action)
        logMgs.putAll(data)
        getAuthenInfo()?.let { logMgs["user_id"] = it.userId }
        logService.log(TAG, logMgs)

        if (arrayOf(
                "play_welcome_msg_error",
                "play_welcome_msg_success"
            ).contains(action)
        ) {
            sendLogDeviceType(logMgs)
        }
    }

    override fun sendLogAfterPerformAsr(asrText: String, vararg data: Pair<String, String>) {
        successWelcomeMessage?.let {
            val msg = buildLogBundle(
                it,
                *data,
            )
            // Blank ASR text is logged as perform_asr_error.
            val logMsg = if (asrText.isNotBlank()) "perform_asr" else "perform_asr_error"
            msg["asrText"] = asrText
            sendLog(logMsg, msg)
        }
    }

    override fun disableNotifyAsrError(errorCode: Int): Boolean {
        // Returns true for exactly one error code; every other code is still notified.
        return errorCode == 117
    }

    override val wcMsgTimeout: Long get() = welcomeMsgUseCase.timeout

    override fun hasAllowWelcomeMsg(): Boolean = welcomeMsgUseCase.hasAllowedWelcomeMessage()

    override fun saveCurrentVersion(versionCode: Int) {
        saveLastVersionCode(versionCode)
    }

    override fun saveLastAppStartedTime(time: Long) {
        welcomeMsgUseCase.saveLastAppStartedTime(time)
    }

    override fun savePlayedTimesInThisVersion(times: Int) {
        keyValueDBService.saveStrValue("extra:key_played_times_this_version", times.toString())
    }

    override fun setAllowWelcomeMsg(allowed: Boolean) {
        welcomeMsgUseCase.setAllowWelcomeMessage(allowed)
    }

    override fun skipFirstPlayWhenUpdateApp(): Boolean {
        // True only while no attempt has been counted in this version. getWelcomeMsg increments
        // the counter on each attempt.
        return getPlayedTimesInThisVersion() == 0
    }

    private fun buildLogBundle(
        welcomeMsg: WelcomeMessage,
        vararg data: Pair<String, String>,
    ): MutableMap<String, String> {
        // server_time adds the elapsed milliseconds to the message's serverTime: 30 ticks and a
        // serverTime of 1,000,000 give 1,003,000. Extra pairs are added last and override these
        // keys.
        val bundle = listOf(
            "welcome_message_id" to welcomeMsg.command.id,
            "welcome_message" to welcomeMsg.command.message,
            "server_time" to (totalTime * 100 + welcomeMsg.serverTime).toString(),
        ).toMap()
        val mutableBundle = bundle.toMutableMap()
        mutableBundle.putAll(data)
        return mutableBundle
    }

    private fun getAuthenInfo(): AuthenInfo? {
        // Any result other than success, or a success with no data, yields null, and the log then
        // leaves out user_id.
        return when (val res = authen.getAuthenInfo()) {
            is KSuccessResult -> {
                res.data?.authenInfo
            }
            else -> {
                null
            }
        }
    }

    /**
     * Shared by every play of this instance and never reset, so markPlayedToday and its log run
     * only once per instance, even if several callbacks fire.
     */
    private var logPlayed = AtomicBoolean(false)
    private fun logPlayedToday(
        welcome: WelcomeMessage, action: String
    ) {
        if (logPlayed.compareAndSet(false, true)) {
            welcomeMsgUseCase.markPlayedToday(
                welcome,
                totalTime * 100 + welcome.serverTime
            )
            sendLog(action, buildLogBundle(welcome))
        }
    }

    private fun sendError(e: Throwable) {
        val reasonReady = e.message
        // Errors with no message are not logged.
        if (reasonReady.isNullOrBlank()) return
        sendLog("play_welcome_msg_error", mapOf("reason" to reasonReady))
    }

    private fun sendLogDeviceType(logMsg: Map<String, String>) {
        val data = mutableMapOf<String, String>().apply {
            putAll(logMsg)
            val deviceType = getDeviceType()
            // deviceType is added only when a non-empty value is stored.
            if (deviceType.isNotBlank()) {
                put("deviceType", deviceType)
            }
        }
        logService.log("car_device_type_execute_welcome_msg", data)
    }

    /**
     * Ticks every 100 ms while isRunning holds and there is no force stop. totalTime is reset
     * here, but an already active timer is reused instead of being started again.
     */
    private fun startCalculateTimeExecuteWelcomeMsgInSeconds() {
        totalTime = 0
        if (timer == null || timer?.isActive != true) {
            timer = launch {
                while (isRunning && !isForceStop) {
                    totalTime++
                    delay(100)
                }
            }
        }
    }

    private fun playerStateCallBack(
        msg: WelcomeMessage,
        onGetMsgSuccess: (() -> Unit)? = null,
        onPlayerRealStart: ((WelcomeMessageRule.Command) -> Unit)? = null,
        onPlayerStart: ((WelcomeMessageRule.Command) -> Unit)? = null
    ) = object : PlayerService.PlayerStateCallback {
        // Errors before onPlayerStart are ignored. After it, an error is logged, the timer stops
        // and isForceStop is set.
        var canRetry = true
        override fun onError(code: Int, errorMsg: String) {
            if (!canRetry) {
                log.logError(TAG, errorMsg, Throwable("Notify welcome message error"))
                stopCalculateTimeExecute()
                isForceStop = true
            }
        }

        override fun onPlayerBuffering() = Unit

        override fun onPlayerEnd() = Unit

        override fun onPlayerRealEnd() {

        }

        override fun onPlayerRealStart() {
            onPlayerRealStart?.invoke(msg.command)
        }

        override fun onPlayerStart(audioData: AudioData) {
            canRetry = false
            onPlayerStart?.invoke(msg.command)
        }
    }

    private fun stopCalculateTimeExecute() {
        timer?.cancel()
        timer = null
        totalTime = 0
    }

    private suspend fun voiceNotifyWelcomeMsgResult(
        welcomeMessage: WelcomeMessage,
        onGetMsgSuccess: (() -> Unit)? = null,
        onPlayerStart: ((WelcomeMessageRule.Command) -> Unit)?
    ): Boolean {
        // For streamed speech, played-today is logged when audio really starts.
        val callback = playerStateCallBack(
            welcomeMessage,
            onPlayerRealStart = {
                logPlayedToday(welcomeMessage, "play_streaming")
            },
            onPlayerStart = onPlayerStart
        )
        // A successful TTS link lookup logs get_tts_success. For speak actions it also calls
        // onGetMsgSuccess, which playWelcomeMsg fills with onBeforeNotify only if that has not
        // fired yet.
        melveNixService.assignTTSCallback(object : PlayerService.TTSLinkCallback {
            override fun onStartGetLinkTTS() {
            }

            override fun onGetLinkTtsDone(ttsLogV2: TTSLogV2, isRetry: Boolean) {
            }

            override fun onGetLinkTtsSuccess() {
                sendLog("get_tts_success", buildLogBundle(welcomeMessage))

                if (welcomeMessage.command.parsedAction.isSpeakAction()) {
                    onGetMsgSuccess?.invoke()
                }
            }
        })
        melveNixService.assignPlayerCallback(callback, true)

        return melveNixService.playVoice(
            welcomeMessage.command.message,
            actionLogV2?.newTTSLog(1)
        )
    }

    private suspend fun voiceNotifyRawKikiReady(
        welcomeMessage: WelcomeMessage,
        onGetMsgSuccess: (() -> Unit)? = null,
        onPlayerStart: ((WelcomeMessageRule.Command) -> Unit)?
    ): Boolean {
        // Keeps the message if it is already the ready clip. Otherwise it swaps in the built-in
        // ready command, stamped with the current time for logging.
        val wcMsg =
            if (welcomeMessage.command.id.endsWith(".kiki_ready")) welcomeMessage else WelcomeMessage(
                command = WelcomeMessageRule.Command.kikiReadyCommand,
                serverTime = System.currentTimeMillis()
            )

        melveNixService.assignPlayerCallback(
            playerStateCallBack(
                wcMsg, null, onPlayerRealStart = {
                    if (wcMsg.command.parsedAction.isSpeakAction()) {
                        onGetMsgSuccess?.invoke()
                    }
                    onPlayerStart?.invoke(it)
                    logPlayedToday(wcMsg, "play_local_audio_no_network")
                }
            ), true
        )

        // Always plays the bundled raw clip, whatever command wcMsg holds.
        val res = melveNixService.playLocalVoice(
            R.raw.offline_wc_msg_kiki_ready,
            "Kiki ready",
            actionLogV2?.newTTSLog(1)
        )
        WelcomeMessageActionLog.currentInstance()?.local_file_name = "offline_wc_msg_kiki_ready"
        WelcomeMessageActionLog.currentInstance()?.tts_type = 0
        return res
    }

    private suspend fun voiceNotifyWelcomeMsgWithLocalFile(
        welcomeMessage: WelcomeMessage,
        networkReady: Boolean,
        file: File,
        onPlayerStart: ((WelcomeMessageRule.Command) -> Unit)?
    ): Boolean {
        // With the network up, played-today is logged at onPlayerStart as play_local_audio.
        // Without it, the log comes at the real start as play_local_audio_no_network.
        val cb = if (networkReady) playerStateCallBack(
            welcomeMessage,
            onPlayerStart = {
                onPlayerStart?.invoke(it)
                logPlayedToday(
                    welcomeMessage,
                    "play_local_audio"
                )
            }
        ) else playerStateCallBack(
            welcomeMessage,
            null,
            onPlayerRealStart = { logPlayedToday(welcomeMessage, "play_local_audio_no_network") },
            onPlayerStart = {
                onPlayerStart?.invoke(it)
            }
        )
        melveNixService.assignPlayerCallback(
            cb,
            true
        )
        return melveNixService.playAudioData(
            AudioData.FileAudio(file), actionLogV2?.newTTSLog(1)?.apply {
                tts_type = 4
                text = welcomeMessage.command.message
            }, false)
    }

    private fun getAudioFilePath(): String {
        // The same cache subfolder is passed to the existence check, the lookup and the download,
        // so all three agree on where files live.
        return File(context.cacheDir, "welcomeMsgAudio").absolutePath
    }

    private fun getDeviceType(): String {
        return keyValueDBService.getStrOfKey("DEVICE_INFO_KEY", "")
    }

    private fun getTotalDelayAfterBootInMilli(): Long {
        // A fixed 60,000 ms boot window, used by both the download loop and the wait before
        // playing.
        return 1000 * 60L
    }

    private fun getPlayedTimesInThisVersion(): Int {
        // The count is stored as a string and defaults to 0.
        return keyValueDBService.getStrOfKey("extra:key_played_times_this_version", "0").toInt()
    }

    private fun saveLastVersionCode(versionCode: Int) {
        keyValueDBService.saveStrValue("extra_key_version_welcome_service", versionCode.toString())
    }
}
