/*
 * Runs a list of assistant directives in order, sending each to a matching service (speech, MP3,
 * volume, alerts, app launching, intents, permission and visibility checks, delays) and folding
 * the outcomes into one KResult for the caller. For each run, runDirectives first stores the
 * player callback and the action log. Then, for each directive, it applies the stop and suggestion
 * gates, calls runDirective and then executeStep, logs timing, and lets handleResult react. Player
 * events raised by services come back through this class's PlayerStateCallback methods and are
 * forwarded to the callback of the latest run. Subclasses can change behaviour through the open
 * runDirective, executeDirective, executeStep, handleResult and executeIntent hooks.
 */
package app.directive2

import ai.zalo.kiki.core.app.PreConditionDirectiveExtractService
import ai.zalo.kiki.core.app.directive_handler.DirectiveUIHandler
import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase
import ai.zalo.kiki.core.app.directive_handler.contract.PreConditionDirectiveCheck
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AlertService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckPermissionService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckVisibilityService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.Mp3Service
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.OpenAppService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.UIService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.VolumeService
import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.PlayZingMp3MusicStatusActionLog
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.media.IMediaDirectiveObservableManager
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.directive.intent.ExecuteIntent
import app.directive.result.Mp3ExecuteResult
import app.melvenix.AudioData
import app.melvenix.SpeechSynthesizerExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * Implements DirectiveUseCase for callers and also serves as the PlayerStateCallback handed to
 * openAppService, so it can relay player events to whichever callback the current run supplied.
 */
open class DirectiveExecutor(
    openAppService: OpenAppService,
    private val mp3Service: Mp3Service,
    private var volumeService: VolumeService,
    private val alertService: AlertService,
    protected val preConditionDirectiveExtractService: PreConditionDirectiveExtractService,
    private val uiService: UIService,
    private val melveNixService: MelveNixService,
    private val mediaDirectiveManager: IMediaDirectiveObservableManager,
    private val checkPermissionService: CheckPermissionService,
    private val checkVisibilityService: CheckVisibilityService,
) : DirectiveUseCase, PlayerService.PlayerStateCallback {

    companion object {
        /**
         * Passed to every newTTSLog call in this class.
         */
        private const val RESULT_INVALID_NEXT = 0
    }

    /**
     * Kept protected so that subclasses overriding executeDirective or executeIntent can reach the
     * same service.
     */
    protected val openAppService: OpenAppService = openAppService
    /**
     * Replaced at the start of every run; until the first run it is null, and forwarded player
     * events are dropped.
     */
    private var playerCallback: PlayerService.PlayerStateCallback? = null

    /**
     * Assigned at the start of each run and read by the speech, MP3 and translator paths, so
     * calling executeDirective before any execute would throw an uninitialized-property error.
     */
    lateinit var curLogV2: ActionLogV2
    /**
     * Optional and set from outside; when it is null, the ExecuteIntent branch skips its
     * UI-dismiss adjustment.
     */
    private var directiveUIHandler: DirectiveUIHandler? = null

    override suspend fun execute(
        directives: List<Directive>,
        callback: PlayerService.PlayerStateCallback,
        onExecutedDirective: (directive: Directive) -> Unit,
        actionLog: ActionLogV2
    ): KResult<AssistantNextDirective> =
        runDirectives(directives, callback, onExecutedDirective, actionLog)

    private suspend fun runDirectives(
        directives: List<Directive>,
        callback: PlayerService.PlayerStateCallback,
        onExecutedDirective: (directive: Directive) -> Unit,
        actionLog: ActionLogV2
    ): KResult<AssistantNextDirective> {
        playerCallback = callback
        this.curLogV2 = actionLog
        // Collects one tag per finished directive; later directives with suggestions run only if
        // all their suggestions appear here.
        val resultTags: MutableList<String> = ArrayList()
        // Acts as a sentinel: as long as totalResult still equals this value, no directive has
        // produced a final outcome and the loop keeps running directives.
        val initialResult: KResult<AssistantNextDirective> = KSuccessResult(AssistantNextDirective.TURN_OFF)
        var totalResult: KResult<AssistantNextDirective> = initialResult
        val directiveResultLog = actionLog.newDirectiveResultLog()
        // The log takes its request and session identifiers from the first directive only; with an
        // empty list they stay unset, and the run returns the TURN_OFF success.
        if (directives.isNotEmpty()) {
            directiveResultLog.logRequestId = directives.first().logRequestId
            directiveResultLog.sessionKey = directives.first().sessionId ?: ""
        }
        directives.forEach { directive: Directive ->
            try {
                // Once a result mapping or a caught exception has replaced totalResult, every
                // remaining directive is skipped, although the loop still walks the list.
                if (totalResult != initialResult)
                    return@forEach
                // A directive with suggestions is gated by earlier outcomes. For example, a
                // directive suggesting two tags runs only if both were added to resultTags by
                // directives before it; with null or empty suggestions it always runs.
                if (!directive.suggestions.isNullOrEmpty() && !resultTags.containsAll(directive.suggestions!!)) return@forEach
                try {
                    // Called before execution, so the notified directive may still fail
                    // afterwards.
                    onExecutedDirective(directive)
                } catch (e: Exception) {
                    // Errors thrown by the callback are ignored
                }
                val startTime = System.currentTimeMillis()
                // executeStep runs only when the directive itself succeeded, so a failed directive
                // never reaches the extra step.
                var result: ExecuteResult = runDirective(directive)
                if (result == ExecuteResult.SUCCESS) {
                    result = executeStep(directive)
                }
                val endTime = System.currentTimeMillis()
                directiveResultLog.addResult(directive.previousRequestId ?: "", ExecuteResultTags.toTagString(result), startTime, endTime)
                // Only results present in resultMap end the run; results without an entry leave
                // totalResult at the sentinel, and the next directive executes.
                ExecuteResultTags.resultMap[result]
                    ?.let { totalResult = it }
                // May throw PlayerFailedException, which skips adding the tag below but keeps the
                // timing entry already added to the log.
                handleResult(result, directive, directives)
                resultTags += ExecuteResultTags.formatResultTag(result, directive.previousRequestId)
            } catch (e: PlayerFailedException) {
                // The exception's own error code becomes the run's error result, and later
                // directives are skipped because totalResult no longer equals the sentinel.
                totalResult = KErrorResult(e, e.errorCode)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation reaches the caller instead of being turned
                // into an error result.
                throw e
            } catch (e: Exception) {
                // Any other failure, such as a null date from toDate below, ends the run with
                // error code 199.
                totalResult = KErrorResult(e, 199)
            }
        }
        directiveResultLog.sendLog()
        return totalResult
    }

    protected open fun handleResult(result: ExecuteResult, directive: Directive, directives: List<Directive>) {
        when (result) {
            // A failed online speech stops the run unless an offline speech directive can replace
            // it. For example, [SpeechSynthesizer, SpeechSynthesizerOffline] passes, while adding
            // an ExternalAction of type CALL_SKILL to that list makes hasSkill true and throws.
            ExecuteResult.FAIL -> if (directive is Directive.SpeechSynthesizer) {
                val neededMediaPlayer = directives.find { it is Directive.ExternalAction }
                val hasSkill = neededMediaPlayer != null && directives.find {
                    it is Directive.ExternalAction &&
                            it.type == Directive.ExternalActionType.CALL_SKILL
                } != null
                val haveBackup = !hasSkill && directives.any { it is Directive.SpeechSynthesizerOffline }
                if (!haveBackup) {
                    throw PlayerFailedException()
                }
            }

            // Only successful directives that report themselves as media notify the current media
            // observer, and nothing happens if no observer is registered.
            ExecuteResult.SUCCESS -> if (directive is Directive.ExtractableMediaDirective) {
                if (directive.isMediaDirective()) {
                    mediaDirectiveManager.fetchMediaDirectiveObservable().getCurrentObserver()
                        ?.onMediaSkillHappen(directive.extractMediaDirectiveType())
                }
            }

            else -> {}
        }
    }

    /**
     * Hook for subclasses; it runs after a successful executeDirective, and by default it adds
     * nothing.
     */
    protected open suspend fun executeStep(directive: Directive): ExecuteResult {
        return ExecuteResult.SUCCESS
    }

    protected open suspend fun runDirective(directive: Directive): ExecuteResult {
        return executeDirective(directive)
    }

    protected open suspend fun executeDirective(directive: Directive): ExecuteResult {
        // Gives the coroutine a suspension point before any work, so a cancelled run stops here
        // instead of starting another directive.
        yield()
        return when (directive) {
            is Directive.MessageInput -> ExecuteResult.REVOKE
            is Directive.SpeechSynthesizer -> audioPlayer.execute(directive, curLogV2)
            is Directive.SpeechSynthesizerOffline ->
                if (!directive.isEmpty) {
                    // Plays a bundled local voice, and its TTS log is tagged with the action this
                    // offline speech backs up.
                    speakVoice(directive.speechType, directive.speechRawId, curLogV2.newTTSLog(RESULT_INVALID_NEXT).apply {
                        backup_for_action_id = directive.backupActionId
                    })
                } else {
                    ExecuteResult.SUCCESS
                }

            is Directive.PlayerMP3 -> playMp3(directive)
            is Directive.Volume -> when (directive) {
                is Directive.Volume.VolumeUp -> volumeService.increase()
                is Directive.Volume.VolumeDown -> volumeService.decrease()
                is Directive.Volume.Adjust -> volumeService.adjustByPercent(directive.percent)
                else -> {}
            }.let { ExecuteResult.SUCCESS } // Luôn pass
            is Directive.Translator -> playCombineVoice(directive)
            is Directive.Alert -> when (directive) {
                is Directive.Alert.Alarm.Reminder ->
                    alertService.setReminder(directive.toDate()!!, directive.reminderText, directive.repeatType)
                is Directive.Alert.Alarm -> alertService.setAlarm(directive.toDate()!!, directive.repeatType)

                is Directive.Alert.Timer -> alertService.setTimer(directive.duration)
                else -> ExecuteResult.FAIL
            }

            is Directive.AppAction -> openAppService.openApp(directive as Directive.ExternalAction, this)
            is Directive.ExternalOpenApp -> openAppService.openApp(directive, this)
            is Directive.ExternalInstallApp -> openAppService.openApp(directive, this)
            is Directive.ExternalAction -> openAppService.openApp(directive, this)
            is Directive.CheckInstallApp -> openAppService.checkInstallApp(directive)
            is Directive.ShowUiGuideline -> uiService.showGuideline(directive)
            is Directive.CheckPermission -> if (checkPermissionService.checkPermission(directive.permission)) {
                ExecuteResult.SUCCESS
            } else {
                ExecuteResult.FAIL
            }

            is ExecuteIntent -> {
                if (!directive.awaitResult) {
                    // When no result is awaited, dismissing the UI should not cancel the
                    // assistant, so the handler is told before the intent is launched.
                    directiveUIHandler?.setNotCancelAssistantWhenDismissUI()
                }
                executeIntent(directive)
            }

            is Directive.CheckVisibility -> checkVisibility(directive)
            is DelayDirective -> {
                // Suspends without blocking and is cancellable, so cancelling the run during the
                // wait ends it through the CancellationException path.
                delay(directive.delayMillis)
                ExecuteResult.SUCCESS
            }

            else -> ExecuteResult.FAIL
        }
    }

    private suspend fun checkVisibility(directive: Directive.CheckVisibility): ExecuteResult {
        // Maps the service's boolean onto SUCCESS or FAIL so that handleResult and the result map
        // treat it like any other directive.
        val check = checkVisibilityService.invoke(directive.element)
        return if (check) {
            ExecuteResult.SUCCESS
        } else {
            ExecuteResult.FAIL
        }
    }

    override fun extractPreConditionDirective(directives: List<Directive>): List<PreConditionDirectiveCheck> =
        preConditionDirectiveExtractService.extractDirectiveNeedPreConditionCheck(directives)

    /**
     * Uses the first directive's requestId; for an empty list it returns the literal text "null"
     * instead of a null value.
     */
    override fun getCurrentRequestId(data: List<Directive>): String = if (data.isNotEmpty()) {
        data.first().requestId
    } else {
        "null"
    }

    private suspend fun playMp3(mp: Directive.PlayerMP3): ExecuteResult {
        // Control commands such as NEXT or STOP are allowed through even if the app is not
        // installed; any other MP3 directive returns REQUIRE_APP before any logging.
        if (!mp3Service.isZingMp3Installed() && mp !is Directive.PlayerMP3.PlayerMP3Control) {
            return ExecuteResult.REQUIRE_APP
        }

        // The log item may be null, in which case the status log below is skipped entirely.
        val mp3LogItem = PlayZingMp3MusicStatusActionLog.newInstance(curLogV2)

        // A branch that yields null, or an unmatched subtype, falls back to a FAIL result carrying
        // error code 62.
        val result = when (mp) {
            is Directive.PlayerMP3.PlayerMP3Open -> mp3Service.play(mp.link, mp.type)
            is Directive.PlayerMP3.PlayerMP3OpenCategory -> mp3Service.playCategory(mp.category)
            is Directive.PlayerMP3.PlayerMP3Control -> when (mp.type) {
                Directive.PlayerMP3.PlayerMP3ControlType.NEXT -> mp3Service.next()
                Directive.PlayerMP3.PlayerMP3ControlType.PREV -> mp3Service.prev()
                Directive.PlayerMP3.PlayerMP3ControlType.REPLAY -> mp3Service.replay()
                Directive.PlayerMP3.PlayerMP3ControlType.RESUME -> mp3Service.resume()
                Directive.PlayerMP3.PlayerMP3ControlType.STOP -> mp3Service.stop()
            }
            is Directive.PlayerMP3.PlayerMP3Like -> mp3Service.likeCurrentPlayingSong()
            is Directive.PlayerMP3.PlayerMP3Block -> mp3Service.disLikeCurrrentPlayingSong()
            is Directive.PlayerMP3.PlayerMP3AskCurrent -> mp3Service.askCurrentSong()
            is Directive.PlayerMP3.PlayerMP3StopTimer -> mp3Service.stopPlayingIn(mp.timeOut)
            else -> null
        } ?: Mp3ExecuteResult(ExecuteResult.FAIL, false, null, 0, null, 0, 62)

        mp3LogItem?.run {
            // Status 0 means SUCCESS with error code 0, 1 means any other outcome, and -1 is used
            // for control commands, which are not judged here.
            status = when (mp) {
                is Directive.PlayerMP3.PlayerMP3Open,
                is Directive.PlayerMP3.PlayerMP3OpenCategory,
                is Directive.PlayerMP3.PlayerMP3Like,
                is Directive.PlayerMP3.PlayerMP3Block,
                is Directive.PlayerMP3.PlayerMP3AskCurrent,
                is Directive.PlayerMP3.PlayerMP3StopTimer,
                -> {
                    if (result.executeResult == ExecuteResult.SUCCESS && result.errorCode == 0) {
                        0
                    } else {
                        1
                    }
                }
                else -> -1
            }
            error_code = result.errorCode
            end_time = System.currentTimeMillis()
            content_id = mp3Service.getLastContentCalled() ?: ""
            sendLog()
        }

        // When a message must be spoken, the method returns SUCCESS whatever result.executeResult
        // was; online speech is tried first, then the bundled raw voice, and the local voice's
        // return value is ignored.
        if (result.needToNotifyMsg) {
            try {
                val speechSynthesizerOffline = curLogV2.newTTSLog(RESULT_INVALID_NEXT)
                val playSuccess = melveNixService.playVoice(
                    result.notifyText, speechSynthesizerOffline, true
                )
                return if (playSuccess) {
                    ExecuteResult.SUCCESS
                } else {
                    melveNixService.playLocalVoice(
                        result.notifyRawBackupId,
                        result.rawType,
                        speechSynthesizerOffline,
                        true
                    )

                    ExecuteResult.SUCCESS
                }
            } catch (e: Exception) {
                // A fresh TTS log is created because the one from the failed attempt may already
                // hold partial data from that attempt.
                val speechSynthesizerOffline2 = curLogV2.newTTSLog(RESULT_INVALID_NEXT)
                melveNixService.playLocalVoice(
                    result.notifyRawBackupId,
                    result.rawType,
                    speechSynthesizerOffline2,
                    true
                )
                return ExecuteResult.SUCCESS
            }
        }

        return result.executeResult
    }

    /**
     * Only Open and OpenCategory count; control, like or timer directives do not make this true.
     */
    override fun isContainingPlayMp3(data: List<Directive>): Boolean = data.any {
        it is Directive.PlayerMP3.PlayerMP3Open || it is Directive.PlayerMP3.PlayerMP3OpenCategory
    }

    private suspend fun playCombineVoice(directive: Directive.Translator): ExecuteResult {
        val speechSynthesizerOffline = curLogV2.newTTSLog(RESULT_INVALID_NEXT)
        // The spoken text and the English audio clip are passed in one list, so they are handled
        // together in that order, and one boolean covers both.
        val playSuccess = melveNixService.playCombineVoice(
            listOf(
                AudioData.SpeechAudio(directive.speechText),
                AudioData.StaticAudio(directive.englishAudioLink),
            ), speechSynthesizerOffline, true
        )
        return if (playSuccess) {
            ExecuteResult.SUCCESS
        } else {
            ExecuteResult.FAIL
        }
    }

    /**
     * Note the argument order: the path goes second to playLocalVoice, after the raw resource id.
     */
    protected suspend fun speakVoice(path: String, rawId: Int, log: TTSLogV2?): ExecuteResult {
        if (!melveNixService.playLocalVoice(rawId, path, log, true)) {
            return ExecuteResult.FAIL
        }
        return ExecuteResult.SUCCESS
    }

    protected open suspend fun executeIntent(intent: ExecuteIntent): ExecuteResult =
        openAppService.executeIntent(intent)

    override fun onError(i: Int, errorMsg: String) {
        // This and the following forwards let services that received this executor as their
        // callback reach the caller of the current run.
        playerCallback?.onError(i, errorMsg)
    }

    override fun onPlayerBuffering() {

    }

    override fun onPlayerEnd() {
        playerCallback?.onPlayerEnd()
    }

    override fun onPlayerRealEnd() {
        playerCallback?.onPlayerRealEnd()
    }

    override fun onPlayerRealStart() {
        playerCallback?.onPlayerRealStart()
    }

    override fun onPlayerStart(audioData: AudioData) {
        playerCallback?.onPlayerStart(audioData)
    }

    override fun setDirectiveUIHandler(directiveUIHandler: DirectiveUIHandler?) {
        this.directiveUIHandler = directiveUIHandler
    }

    override fun setExtraVolumeService(volumeService: VolumeService?) {
        // A null argument is ignored, and the volume service already set stays in use.
        if (volumeService != null) this.volumeService = volumeService
    }

    /**
     * Created on the first SpeechSynthesizer directive and then reused by every later run of this
     * executor.
     */
    private val audioPlayer by lazy {
        SpeechSynthesizerExecutor(melveNixService)
    }
}
