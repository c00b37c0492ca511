/*
 * Detects slow network steps in a voice request by arming a delayed coroutine when a step starts
 * (opening the ASR connection, sending a message, fetching the TTS link, starting playback) and
 * cancelling it when a completion callback arrives. If the delay elapses first, the view gets
 * onLowNetwork once and a wall-clock timestamp goes into startShowUnstable. The next stop call
 * then sends onStableNetwork and records a timestamp in endShowUnstable. attachLogs appends these
 * lists to a TTSLogV2 and then clears them, and each timeout is computed once, on first use, by a
 * provider object given this presenter.
 */
package app.assistant2

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.view_contract.NetworkStatusContract
import ai.zalo.kiki.core.data.db.KeyValueProvider
import app.melvenix.AudioData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import remoteconfig.RemoteConfigProvider
import kotlin.coroutines.CoroutineContext

class NetworkStatusPresenter(
    private val configProvider: RemoteConfigProvider
): NetworkStatusContract.Presenter, CoroutineScope {

    private val openConnectionTimeout: Long by lazy {
        AsrConnectTimeoutProvider(this)()
    }
    private val sendMessageTimeout: Long by lazy {
        AsrResponseTimeoutProvider(this)()
    }
    private val getLinkTtsTimeout: Long by lazy {
        TtsResponseTimeoutProvider(this)()
    }
    private val playerStartTimeout: Long by lazy {
        TtsPlayTimeoutProvider(this)()
    }
    override val startShowUnstable: ArrayList<String> = ArrayList()
    override val endShowUnstable: ArrayList<String> = ArrayList()
    private var view: NetworkStatusContract.View? = null
    private var lowNetworkNotified = false
    private var lastTtsLog: TTSLogV2? = null
    private var countDownJob: Job? = null

    /**
     * Main dispatcher with no Job, so all state here is touched on the main thread and each
     * countdown is tracked only through countDownJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun attachView(view: NetworkStatusContract.View) {
        this.view = view
    }

    /**
     * Concatenates the presenter's timestamps onto the log's own lists and then empties the
     * presenter's lists; with a null log nothing happens and the timestamps wait for a later call.
     */
    private fun attachLogs(logV2: TTSLogV2?) {
        logV2?.apply {
            this.startShowUnstable = this.startShowUnstable + this@NetworkStatusPresenter.startShowUnstable
            this.endShowUnstable = this.endShowUnstable + this@NetworkStatusPresenter.endShowUnstable
            clearShowUnstable()
        }
    }

    override fun onOpenConnection() {
        stopCountDownAndNotify()
    }

    override fun onReceiveMessage() {
        stopCountDownAndNotify()
    }

    override fun onGetLinkTtsSuccess() {
    }

    override fun onGetLinkTtsDone(logV2: TTSLogV2, isSuccess: Boolean) {
        stopCountDownAndNotify()
        attachLogs(logV2)
        if (isSuccess){
            // Only a successful fetch is kept, so later onError, onPlayerRealStart and onPlayerEnd
            // calls attach their timestamps to that log.
            lastTtsLog = logV2
        }
        clearShowUnstable()
    }

    override fun onError(type: Int, errorMsg: String) {
        stopCountDownAndNotify()
        attachLogs(lastTtsLog)
    }

    override fun onPlayerBuffering() {
    }

    override fun onPlayerStart(audioData: AudioData) {
        clearShowUnstable()
        countDownJob?.cancel()
        // Raw-id and file audio start no countdown; any other audio type is timed by
        // playerStartTimeout.
        if (audioData !is AudioData.RawIdAudio && audioData !is AudioData.FileAudio) {
            startCountDown(playerStartTimeout)
        }
    }

    override fun onPlayerRealStart() {
        stopCountDownAndNotify()
        attachLogs(lastTtsLog)
        // Dropped after attaching, so a following onPlayerEnd has no log and its timestamps stay
        // in the lists.
        lastTtsLog = null
    }

    override fun onPlayerRealEnd() {
    }

    override fun onPlayerEnd() {
        stopCountDownAndNotify()
        attachLogs(lastTtsLog)
    }

    override fun onSendMessage() {
        // No cancel first, so if another countdown is still running it keeps its own timeout and
        // this call starts nothing.
        startCountDown(sendMessageTimeout)
    }

    override fun onStartGetLinkTTS() {
        countDownJob?.cancel()
        startCountDown(getLinkTtsTimeout)
    }

    override fun onStartOpenConnection() {
        clearShowUnstable()
        countDownJob?.cancel()
        startCountDown(openConnectionTimeout)
    }

    fun stopCountDownAndNotify() {
        countDownJob?.cancel()
        if (lowNetworkNotified) {
            view?.onStableNetwork()
            lowNetworkNotified = false

            endShowUnstable.add(System.currentTimeMillis().toString())
        }
    }

    override fun clearShowUnstable() {
        startShowUnstable.clear()
        endShowUnstable.clear()
    }

    private fun startCountDown(timeout: Long) {
        // Launches only when there is no running countdown (none yet, finished or cancelled), so a
        // running job is never replaced here.
        if (countDownJob?.isActive != true || countDownJob?.isCancelled == true) {
            countDownJob = launch(Dispatchers.Main) {
                delay(timeout)
                if (!lowNetworkNotified) {
                    view?.onLowNetwork()
                    lowNetworkNotified = true

                    startShowUnstable.add(System.currentTimeMillis().toString())
                }
            }
        }
    }

    override fun cancel() {
        stopCountDownAndNotify()
    }

    fun getLongOfKey(key: String, default: Long): Long {
        val provider: KeyValueProvider = configProvider
        // Reads the key as a string; a missing key or one that doesn't parse as a Long, such as
        // "2.5", returns default.
        return provider.getStrOfKey(key, "").toLongOrNull() ?: default
    }
}
