/*
 * Drives a voice assistant session as coroutines on the main thread. startAssistantListen passes
 * the pre-session gate, stops any running session and launches assistantListen, which records
 * speech and then either hands the text to a matching plugin or to thinking. thinking sends the
 * text to NLP and runs the returned directives while speakCallback relays playback events. For
 * RE_QUERY, or REVOKE with a message prompt, it loops back into assistantListen; otherwise it ends
 * through finishSession. Failures go through notifyError. The flags running and asrRunning, the
 * current action log and listenJob are shared by these steps, and cancel and stopListening reset
 * them.
 */
package ai.zalo.kiki.core.app.assistant

import ai.zalo.kiki.core.app.PreSessionCheckUseCase
import ai.zalo.kiki.core.app.assistant.logic.NLPUseCase
import ai.zalo.kiki.core.app.assistant.policy.NotifyErrAsrPolicy
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.directive_handler.DirectiveUIHandler
import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.KikiLogV2
import ai.zalo.kiki.core.app.plugin.IPluginController
import ai.zalo.kiki.core.app.post_request.IUserStruggleInteractor
import ai.zalo.kiki.core.app.view_contract.AssistantContract
import ai.zalo.kiki.core.app.view_contract.NetworkStatusContract
import ai.zalo.kiki.core.app.voice_asr.ASRUseCase
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.app.voice_tts.error_notify.ErrorNotifyUseCase
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.assistant2.AsrStateObserver
import app.assistant2.AsrViewImpl
import app.assistant2.DirectiveHandler
import app.assistant2.NetworkStatusPresenter
import app.assistant2.NlpStateListener
import app.assistant2.PlayerEndHandler
import app.assistant2.PlayerStateCallbackBase
import app.assistant2.verifyActionLogSuspend
import app.assistant2.verifyAsrLogSuspend
import app.assistant2.verifyStoredLogSuspend
import ai.zalo.kiki.core.app.logging.toStruggleSession
import app.melvenix.AudioData
import app.plugin.BroadcastPluginExecutor
import app.plugin.PluginExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.HashMap
import kotlin.coroutines.CoroutineContext

/**
 * Runs one assistant session: listen (ASR), think (NLP), run the returned directives and speak,
 * then go idle, turn off, revoke or listen again as the directives ask. The listen and think steps
 * report to [stateView] through [AsrViewImpl] and [NlpStateListener]; outcomes go to [view].
 */
class AssistantPresenter(
    @JvmField val context: Context,
    private val asrUseCase: ASRUseCase,
    private val nlpUseCase: NLPUseCase,
    private val directiveUseCase: DirectiveUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    private val melveNixService: MelveNixService,
    private val errorNotifyUseCase: ErrorNotifyUseCase,
    private val networkPresenter: NetworkStatusPresenter,
    private val preSessionCheckUseCase: PreSessionCheckUseCase,
    @JvmField val struggleInteractor: IUserStruggleInteractor,
) : AssistantContract.Presenter, CoroutineScope {

    /**
     * With SupervisorJob, one failed session coroutine does not cancel the scope, so later
     * sessions can still launch. Dispatchers.Main runs every step, and so every view callback, on
     * the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * removeView clears both views, so every callback goes through ?. and is skipped while no view
     * is attached.
     */
    @JvmField var view: AssistantContract.View? = null
    @JvmField var stateView: AssistantContract.StateView? = null
    /**
     * The running session; startAssistantListen and cancel cancel it before anything else happens.
     */
    @JvmField var listenJob: Job? = null

    /** The ASR use case also judges the network from the health values of a session. */
    @JvmField val networkChecker: ASRUseCase = asrUseCase

    /** Uptime at the start of the current session, read by the struggle log. */
    @JvmField var startUptimeMillis: Long = 0L

    /**
     * startAssistantListen or setActionLog sets this each session; sessionState throws if it is
     * read while the value is null.
     */
    private var actionLog: ActionLogV2? = null
    private var errAsrPolicy: NotifyErrAsrPolicy? = null
    /**
     * running is set at the start of assistantListen and cleared by finishSession, notifyError or
     * stopListening. asrRunning only spans the asrUseCase.listen call.
     */
    private var running = false
    private var asrRunning = false
    /**
     * notifyError adds one to this count, and a successful NLP result sets it back to zero.
     */
    private var failCount = 0

    /** Speaking state of the answer, forwarded to the state view and the network watchdog. */
    private val speakCallback = object : PlayerService.PlayerStateCallback {
        // Each playback event goes first to the network presenter and then to the state view, if
        // one is attached.
        override fun onError(code: Int, message: String) {
            networkPresenter.onError(code, message)
            stateView?.onAssistantSpeakingError()
        }

        override fun onPlayerEnd() {
            networkPresenter.onPlayerEnd()
            stateView?.onAssistantSpeakingEnd()
        }

        override fun onPlayerStart(audioData: AudioData) {
            networkPresenter.onPlayerStart(audioData)
            stateView?.onAssistantSpeakingStart()
        }

        // Real start, buffering and real end only reach the network presenter; the state view gets
        // no call for them.
        override fun onPlayerRealStart() = networkPresenter.onPlayerRealStart()

        override fun onPlayerBuffering() = networkPresenter.onPlayerBuffering()

        override fun onPlayerRealEnd() = networkPresenter.onPlayerRealEnd()
    }

    fun getNetworkPresenter(): NetworkStatusPresenter = networkPresenter

    /** The action log of the current session. */
    fun sessionState(): ActionLogV2 = actionLog!!

    fun log(message: String) {
        Log.d(TAG, message)
    }

    override fun attachView(view: AssistantContract.View) {
        this.view = view
    }

    override fun attachState(view: AssistantContract.StateView) {
        this.stateView = view
    }

    override fun attachNetworkView(view: NetworkStatusContract.View) {
        networkPresenter.attachView(view)
    }

    override fun isInAsrState(): Boolean = asrRunning

    override fun isRunning(): Boolean = running

    override fun removeView() {
        view = null
        stateView = null
    }

    override fun setErrAsrPolicy(policy: NotifyErrAsrPolicy?) {
        errAsrPolicy = policy
    }

    override fun setActionLog(log: ActionLogV2?) {
        actionLog = log
    }

    override fun setDirectiveUIHandler(handler: DirectiveUIHandler?) {
        directiveUseCase.setDirectiveUIHandler(handler)
    }

    override fun addOptionalFieldMap(optionalFieldMap: HashMap<String, String>) {
        nlpUseCase.addFieldMap(optionalFieldMap)
    }

    override fun startAssistantListen(
        notifySoundPath: String?,
        context: Context,
        actionLogger: ActionLogV2,
        sessionId: String?,
        byPlugin: IPluginController?
    ) {
        // A rejected start only raises the reject count and records the new count on the given
        // logger. It returns before the cancel below, so any previous session keeps running.
        if (preSessionCheckUseCase.shouldRejectSession()) {
            preSessionCheckUseCase.increaseRejectCount()
            preSessionCheckUseCase.markRejectSession(actionLogger, mapOf("reject_count" to preSessionCheckUseCase.getRejectCount()))
            log("Session rejected by the pre-session check")
            return
        }
        // Every accepted start clears the count, so it only counts rejections that come in a row.
        preSessionCheckUseCase.resetRejectCount()
        // The old job is cancelled and its microphone, speech and watchdog are stopped before the
        // new logger replaces the old one.
        listenJob?.cancel()
        stopListening()
        actionLog = actionLogger
        // The session runs on the main dispatcher, and its return value is dropped.
        listenJob = launch {
            assistantListen(notifySoundPath, context, actionLogger, sessionId, byPlugin, null, false)
        }
    }

    /**
     * One listen step. [requeryText] with [isRequery] set skips the microphone and sends that text
     * to NLP again (a RE_QUERY answer).
     */
    suspend fun assistantListen(
        notifySoundPath: String?,
        context: Context?,
        actionLogger: ActionLogV2?,
        sessionId: String?,
        byPlugin: IPluginController?,
        requeryText: String?,
        isRequery: Boolean
    ): Any? {
        // Falls back to the stored log when none is passed; the RE_QUERY and REVOKE paths pass the
        // current one. With no log at all, nothing runs and running keeps its value.
        val logger = actionLogger ?: actionLog ?: return null
        running = true
        startUptimeMillis = SystemClock.uptimeMillis()
        struggleInteractor.loadBannerWhenSessionStart()
        // A requery skips ASR, the network watchdog and asrRunning, but the running flag, the
        // start uptime and the banner load above still happen.
        if (isRequery && requeryText != null) {
            // The new scope carries the caller's job, so the isActive checks in thinking see this
            // coroutine's cancellation.
            return thinking(requeryText, logger, byPlugin, CoroutineScope(currentCoroutineContext()))
        }
        val asrLog = logger.newASRLog()
        logger.assignTTSIdLogInfo(asrUseCase.getLastAsrRequestId())
        networkPresenter.onStartOpenConnection()
        asrRunning = true
        // The finally clears asrRunning even when listen throws or is cancelled, so isInAsrState
        // cannot stay true afterwards.
        val asrResult: KResult<String> = try {
            asrUseCase.listen(AsrViewImpl(this, this), AsrStateObserver(asrLog, this))
        } finally {
            asrRunning = false
        }
        // If the session was cancelled while listening, the result is dropped without touching
        // either view or the running flag.
        if (!currentCoroutineContext().isActive) return null
        return when (asrResult) {
            is KSuccessResult -> {
                val text = asrResult.data
                stateView?.onAssistantTextFinal(text)
                // A plugin that claims the text runs instead of NLP. The data of a KSuccessResult
                // picks the next state, and any other outcome ends idle.
                val plugin = byPlugin?.anyPluginSupportFor(text)
                if (plugin != null) {
                    log("Command handled by a plugin: $text")
                    (plugin as? PluginExecutor)?.voiceNotifier = melveNixService
                    (plugin as? PluginExecutor)?.voiceCallback = PlayerStateCallbackBase()
                    (plugin as? BroadcastPluginExecutor)?.applicationContext = this.context
                    finishSession((plugin.execute() as? KSuccessResult)?.data ?: AssistantNextDirective.IDLE)
                    null
                } else {
                    thinking(text, logger, byPlugin, CoroutineScope(currentCoroutineContext()))
                }
            }
            is KErrorResult -> {
                // Each finished session goes to the struggle rules (app.assistant2's verify steps).
                verifyAsrLogSuspend(asrLog)
                // With no policy, every ASR error is announced. With a policy, any error it
                // declines ends the session quietly as idle.
                val policy = errAsrPolicy
                if (policy == null || policy.enableNotifyErrorAsr(asrResult)) {
                    notifyError(asrResult, logger)
                } else {
                    finishSession(AssistantNextDirective.IDLE)
                }
                null
            }
            else -> {
                // Any other result kind also ends the session as idle.
                finishSession(AssistantNextDirective.IDLE)
                null
            }
        }
    }

    /** Sends the recognised text to NLP, runs the directives and decides what follows. */
    suspend fun thinking(
        text: String?,
        actionLogger: ActionLogV2?,
        byPlugin: IPluginController?,
        scope: CoroutineScope?
    ): Any? {
        // With no logger or a null text, nothing runs, and the thinking start and end are not
        // signalled.
        val logger = actionLogger ?: actionLog ?: return null
        val query = text ?: return null
        stateView?.onAssistantThinkingStart()
        val kikiLog: KikiLogV2 = logger.newKikiLog()
        val nlpResult = nlpUseCase.analyzeText(
            query,
            authenticateUseCase,
            MIC_SOURCE,
            asrUseCase.getLastAsrRequestId(),
            NlpStateListener(kikiLog)
        )
        // The thinking end is signalled before the cancel check, so the view leaves the thinking
        // state even when the result is dropped.
        stateView?.onAssistantThinkingEnd()
        // A null scope skips this check; both callers shown pass a scope.
        if (scope != null && !scope.isActive) return null
        when (nlpResult) {
            is KSuccessResult -> {
                failCount = 0
                val directives: List<Directive> = nlpResult.data
                // speakCallback is attached only while the directives run. The finally removes it
                // even if execute throws, so later playback, such as the prompt or the error clip,
                // is not forwarded through it.
                melveNixService.assignPlayerCallback(speakCallback, false)
                val handler = DirectiveHandler(this)
                val next = try {
                    directiveUseCase.execute(directives, speakCallback, { handler.invoke(it) }, logger)
                } finally {
                    melveNixService.removeCallBack(speakCallback)
                }
                // A result that is neither success nor error also counts as IDLE.
                val nextDirective = (next as? KSuccessResult)?.data ?: AssistantNextDirective.IDLE
                // A directive failure is announced like an NLP failure, and the action log check
                // below is skipped.
                if (next is KErrorResult) {
                    notifyError(next, logger)
                    return null
                }
                // RE_QUERY sends the same query through a new listen step without ASR. Each
                // RE_QUERY round adds one more nested call.
                if (nextDirective == AssistantNextDirective.RE_QUERY) {
                    return assistantListen(null, context, logger, null, byPlugin, query, true)
                }
                // Only the last MessageInput counts. A REVOKE without one falls through to
                // finishSession, which calls onAssistantRevoke.
                val messageInput = directives.filterIsInstance<Directive.MessageInput>().lastOrNull()
                if (nextDirective == AssistantNextDirective.REVOKE && messageInput != null) {
                    // MessageInput: its prompt is shown and spoken, then the next listen starts
                    // (the revoke keeps the prompt shown through that listen's start).
                    stateView?.onAssistantRevoke()
                    stateView?.onAssistantTextFinal(messageInput.speechText)
                    melveNixService.playVoice(messageInput.speechText)
                    // The last listen's recorder closes after its result came in; a listen started
                    // before it has closed is refused ("Recording...", 111), so the next one waits.
                    withTimeoutOrNull(5000) { while (asrUseCase.isASRRunning()) delay(20) }
                    // The wait polls every 20 ms and gives up after 5000 ms, so it makes about 250
                    // checks at most. The next listen starts even if ASR is still busy, unless
                    // this coroutine was cancelled in the meantime.
                    if (scope != null && !scope.isActive) return null
                    return assistantListen(null, context, logger, null, byPlugin, null, false)
                }
                // The stored log check runs only while an action log is set.
                if (actionLog != null) verifyActionLogSuspend()
                finishSession(nextDirective)
            }
            is KErrorResult -> {
                // An NLP failure turns kikiLog into a struggle session and checks it before the
                // error is announced.
                verifyStoredLogSuspend(kikiLog.toStruggleSession())
                notifyError(nlpResult, logger)
            }
            else -> finishSession(AssistantNextDirective.IDLE)
        }
        return null
    }

    /**
     * Clears running, then maps the next directive to a view call: TURN_OFF goes to the main
     * view's onAssistantOff, REVOKE to the state view's revoke, and every other value to idle.
     */
    private fun finishSession(next: AssistantNextDirective) {
        running = false
        when (next) {
            AssistantNextDirective.TURN_OFF -> view?.onAssistantOff()
            AssistantNextDirective.REVOKE -> stateView?.onAssistantRevoke()
            else -> stateView?.onAssistantIdle()
        }
    }

    /**
     * Both views show the error before the voice clip is requested. running is cleared and idle is
     * shown only after notifyVoice returns.
     */
    private suspend fun notifyError(error: KErrorResult, logger: ActionLogV2) {
        failCount++
        val message = error.throwable.message ?: error.errorCode.toString()
        log("Session error ${error.errorCode}: $message")
        // Every error code is passed to the pre-session check before the views learn of it.
        preSessionCheckUseCase.preCheckForNextSession(error.errorCode)
        stateView?.onAssistantError(message, error.errorCode)
        view?.onAssistantError(message, error.errorCode)
        // PlayerEndHandler receives the error and this presenter for when the spoken clip ends.
        errorNotifyUseCase.notifyVoice(error.errorCode, PlayerEndHandler(error, this), logger)
        running = false
        stateView?.onAssistantIdle()
    }

    /**
     * Unlike notifyError, this path does not count the failure, change running, call the main
     * view, inform the pre-session check or pass an end handler. actionLog may be null here.
     */
    override suspend fun notifyErrorFromOutside(errorCode: Int): Any? {
        // The screen shows the code's text with its clip, as notifyError does.
        stateView?.onAssistantError(errorCode.toString(), errorCode)
        errorNotifyUseCase.notifyVoice(errorCode, null, actionLog)
        return null
    }

    /** Stops the microphone, the answer and the watchdog of the current session. */
    fun stopListening() {
        // Only flags and players are reset here; the job is left alone, so callers that need it
        // stopped cancel listenJob themselves.
        asrRunning = false
        running = false
        melveNixService.stop()
        errorNotifyUseCase.stopNotifyVoice()
        networkPresenter.cancel()
    }

    override fun stopNotifyVoice() {
        errorNotifyUseCase.stopNotifyVoice()
    }

    /**
     * The job is cancelled first, then playback stops and the view goes idle. A second call only
     * repeats the stops and the idle call, because listenJob is already null.
     */
    override fun cancel() {
        listenJob?.cancel()
        listenJob = null
        stopListening()
        stateView?.onAssistantIdle()
    }

    companion object {
        private const val TAG = "AssistantPresenter"
        /**
         * The source value sent with every NLP request made by thinking.
         */
        private const val MIC_SOURCE = "default"
    }
}
