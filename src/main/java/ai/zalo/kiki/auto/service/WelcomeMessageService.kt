/*
 * Runs an Android foreground service that plays a greeting soon after boot and records how that
 * went in a single WelcomeMessageActionLog. onCreate checks the boot-time limit, the onboarding
 * preference and a cached config flag, then starts NotifyWelcomeMessageTask on the service's own
 * coroutine scope. playWelcomeMessage gathers permission and login state, fetches a message from
 * the executor, sets device fields on static network classes, and then either opens activation or
 * plays the message and broadcasts the next step. The binder's isPlayable and isAssistantRunning
 * flags are shared with bound clients and gate playback, while stops can come from the binder,
 * from interrupt events or from a local broadcast.
 */
package ai.zalo.kiki.auto.service

import ai.zalo.kiki.auto.specific.welcome_message.IWelcomeMessageExecutor
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessageRule
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.showForegroundNotification
import ai.zalo.kiki.core.app.InterruptEventListener
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.authen.service.IDProviderService
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.config.logic.getBoolCached
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.welcome_message.WelcomeMessageActionLog
import ai.zalo.kiki.core.data.audio_focus.contract.AudioFocusController
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.network.NetworkTools
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import app.effect.InterruptEventBus
import app.effect.OfflineCommands
import app.settings2.TypeHelper
import app.deviceinfo.DeviceInfoPresenter
import tts.repo.TtsRepoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import service.FocusRequestAction
import service.WelcomeMessageFocusTask
import service.NotifyWelcomeMessageTask
import service.WelcomeMessagePingTask
import service.WelcomeMessageRequestTask
import kotlin.coroutines.CoroutineContext

/**
 * As its own CoroutineScope, the service cancels every coroutine launched here when onDestroy
 * cancels the scope's Job.
 */
class WelcomeMessageService : Service(), CoroutineScope, WelcomeMsgReceiver.ActionListener,
    InterruptEventListener {

    private val welcomeMessageExecutor: IWelcomeMessageExecutor by inject()
    private val authenticateUseCase: AuthenticateUseCase by inject()
    private val keyValueDBService: KeyValueDBService by inject()
    /**
     * Public so code outside the class can reach it; playWelcomeMessage releases its focus at the
     * end unless the assistant is running.
     */
    val audioFocusController: AudioFocusController by inject()
    private val idProviderService: IDProviderService by inject()
    private val configUseCase: ConfigUseCase by inject()

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val welcomeMsgReceiver: WelcomeMsgReceiver by lazy {
        WelcomeMsgReceiver()
    }

    /**
     * Read from a Koin property on first access; the !! throws if that property is not set.
     */
    val kikiAppUrl: String by lazy {
        getKoin().getProperty<String>("kiki_app_url")!!
    }
    /**
     * Cancelled before each relaunch in onCreate, on binder stop, on play failure, on the stop
     * broadcast and in onDestroy.
     */
    var welcomeMsgJob: Job? = null

    /**
     * One lazy instance; onBind and serviceBinder both return it, so flags a client sets are the
     * ones playWelcomeMessage reads.
     */
    private val binder: WelcomeMessageBinder by lazy {
        WelcomeMessageBinder()
    }

    inner class WelcomeMessageBinder : Binder() {
        /**
         * Only stop sets this to false, and after that playWelcomeMessage returns at its first
         * check.
         */
        var isPlayable: Boolean = true
        /**
         * Defaults to a lambda returning false; a bound client can replace it so playback yields
         * to the assistant.
         */
        var isAssistantRunning: () -> Boolean = { false }

        /**
         * Fills and sends the log before stopping playback: the optional interrupt type, status 2,
         * sendLog. It then marks the binder unplayable, saves the current time as the last app
         * start, force-stops the executor and cancels the job.
         */
        fun stop(interruptType: Int? = null) {
            interruptType?.let {
                actionLog?.interrupt_type = it
            }
            actionLog?.status = 2
            actionLog?.sendLog()
            isPlayable = false
            executor().saveLastAppStartedTime(System.currentTimeMillis())
            executor().forceStop()
            welcomeMsgJob?.cancel(null)
        }
    }
    var actionLog: WelcomeMessageActionLog? = null
    override fun onCreate() {
        super.onCreate()
        showForegroundNotification()
        // When actionLog is already set and its isSent flag is true, onCreate stops here: no
        // interrupt listener, no timeout check and no playback job.
        if (actionLog != null && actionLog?.isSent?.get() == true)
            return
        if (actionLog == null) {
            actionLog = WelcomeMessageActionLog.getInstance(getKoin().get<ActionLogV2>())
        }

        // Removed again in onDestroy.
        InterruptEventBus.addListener(this)
        actionLog?.appendDebugLog("{wcMsgTimeoutConfigServer: ${TypeHelper.getWelcomeTimeout(configUseCase, -1)}}|")
        actionLog?.appendDebugLog("{wcMsgCurrentTimeout: ${executor().wcMsgTimeout}}|")

        actionLog?.service_start_time = System.currentTimeMillis()
        // Uptime at this point records how long after boot the service came up.
        actionLog?.boot_service_duration = SystemClock.uptimeMillis()

        // Stays null when the system service is missing or the call throws.
        val isLowRamDevice = try {
            (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice
        } catch (_: Exception) {
            null
        }

        actionLog?.is_low_memory_device = isLowRamDevice

        // Compares time since boot with the executor's limit. With a limit of 60000 and an uptime
        // of 75000, the log gets status 1 and code -5001 and is sent, and nothing plays.
        if (SystemClock.uptimeMillis() > executor().wcMsgTimeout) {
            actionLog?.status = 1
            actionLog?.error_code = -5001
            actionLog?.appendDebugLog(
                "notifyWelcomeMsgTimeout: {bootTime: ${SystemClock.uptimeMillis()}, " +
                        "wcMsgTimeout: ${executor().wcMsgTimeout}}"
            )
            actionLog?.sendLog()
            return
        }

        val welcomeMsgConfigUseCase: ConfigUseCase by inject()
        // All three must hold: the executor is idle, onboarding_show is true, and
        // enable_welcome_message is true in cached config. Otherwise the service stays idle.
        if (
            !executor().isRunning
            && PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean("onboarding_show", false)
            && welcomeMsgConfigUseCase.getBoolCached("enable_welcome_message")
        ) {
            // Registered before the job starts, so a stop broadcast during playback reaches
            // onAction.
            WelcomeMsgReceiver.register(welcomeMsgReceiver, this, "extra:action_stop_welcome_msg")
            welcomeMsgReceiver.listener = this

            // Cancelling first keeps at most one greeting task running.
            welcomeMsgJob?.cancel(null)
            welcomeMsgJob = launch {
                NotifyWelcomeMessageTask(this@WelcomeMessageService).run()
            }
        }
    }

    /**
     * Logs every extra and the start source, then hands out the shared binder.
     */
    override fun onBind(intent: Intent?): IBinder {
        intent?.extras?.apply {
            keySet()?.forEach {
                actionLog?.appendDebugLog("OnBind: $it - ${intent?.extras?.get(it)}|")
            }
        }
        actionLog?.appendDebugLog("binder: ${intent?.getStringExtra("extra:start_service_from")}\n")
        return serviceBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.apply {
            keySet()?.forEach {
                actionLog?.appendDebugLog("OnStartCommand: $it - ${intent?.extras?.get(it)}|")
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the safe
        // calls above handle.
        return START_STICKY
    }

    /**
     * Unregisters the interrupt listener and receiver, then cancels the greeting job and the
     * scope's Job, which ends any pending Main-dispatcher launch as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        InterruptEventBus.removeListener(this)
        WelcomeMsgReceiver.unregister(welcomeMsgReceiver, this)
        welcomeMsgJob?.cancel(null)
        coroutineContext[Job]?.cancel(null)
    }

    /**
     * Override
     **/

    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Default

    /**
     * Fails early on the binder flags, fetches the message, and returns early for activation. It
     * then plays and picks a follow-up broadcast from the rule's action, setting log fields along
     * the way. Focus is released at the end only on paths that reach it.
     */
    suspend fun playWelcomeMessage(focusRequestAction: FocusRequestAction) {
        val requestTime = System.currentTimeMillis()
        // Below Android Q the overlay permission counts as granted.
        val systemOverlayPermission = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Settings.canDrawOverlays(this@WelcomeMessageService)
            else -> true
        }
        val audioPermission = ContextCompat.checkSelfPermission(
            this@WelcomeMessageService,
            "android.permission.RECORD_AUDIO"
        ) == PackageManager.PERMISSION_GRANTED
        // Authentic only when overlay, microphone and a successful auth lookup all hold.
        val isAuthentic = systemOverlayPermission && audioPermission &&
                authenticateUseCase.getAuthenInfo() is KSuccessResult

        // These early returns happen before anything is logged or any focus is released.
        if (this@WelcomeMessageService.serviceBinder().isPlayable.not()) {
            return
        }

        if (this@WelcomeMessageService.serviceBinder().isAssistantRunning()) {
            return
        }

        // The executor receives the request time, the onboarding flag, the authenticity result and
        // the request task's invoke as its fetch callback.
        val welcomeMsgResult =
            executor().getWelcomeMsg(
                requestTime,
                PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean("onboarding_show", false),
                isAuthentic,
                WelcomeMessageRequestTask(this@WelcomeMessageService)::invoke
            )

        // Runs whether or not the fetch succeeded, so the static network fields are set before
        // anything below.
        fillRequestDeviceInfo()

        // Check activate
        val activateInfo = authenticateUseCase.getActivateInfo()
        // A device that still needs activation opens CarMainActivity for the activation check and
        // returns here. The action log is not sent on this path, and focus is not released on it.
        if (activateInfo is KSuccessResult && activateInfo.data?.needActivate == true) {
            startActivateActivityFromOverlay(true)
            return
        }

        // A failed fetch gets status 1 and code -5003, with the error message or, without one, the
        // throwable's class name. sendLog is called only in the other branch.
        if (welcomeMsgResult !is KSuccessResult) {
            actionLog?.status = 1
            actionLog?.error_code = -5003
            actionLog?.error_description =
                (welcomeMsgResult as? KErrorResult)?.throwable?.message
                    ?: (welcomeMsgResult as? KErrorResult)?.throwable?.javaClass?.name
        } else {
            // Stays empty if the provider throws.
            var userId = ""
            val userIdProvider: IDProviderService by inject()
            try {
                userId = userIdProvider.getUserId()
            } catch (_: Exception) {

            }

            // Checked again after the fetch; stop(11) records interrupt type 11 and sends the log.
            if (serviceBinder().isAssistantRunning()) {
                actionLog?.error_description = "Assistant is running"
                serviceBinder().stop(11)
                return
            }

            // Session id: stored device UUID + user id + current time
            val sharedPreferences = applicationContext.getSharedPreferences("first_time", Context.MODE_PRIVATE)
            // The Android id is stored only on the first run, and later runs reuse it; without a
            // stored value the uuid is "default_uuid". For uuid "u1" and an empty user id, the
            // session id is "u1" followed by the millisecond digits.
            val androidId = Settings.Secure.getString(applicationContext.contentResolver, "android_id")
            if (!sharedPreferences.contains("uuid_key")) {
                sharedPreferences.edit().putString("uuid_key", androidId).apply()
            }
            val uuid = sharedPreferences.getString("uuid_key", "default_uuid") ?: "default_uuid"
            // The same uuid also goes to OfflineCommands.lastCommand and the interceptor's
            // deviceId.
            OfflineCommands.lastCommand = uuid
            KikiNetworkRequestInterceptor.deviceId = uuid
            CarMainActivity.welcomeSessionId = uuid + userId + System.currentTimeMillis()
            val msg = welcomeMsgResult.data

            actionLog?.pre_text = msg.command.message
            actionLog?.wc_msg_id_prepared = msg.command.id

            actionLog?.audio_link = msg.command.audioLink

            val actionLogV2: ActionLogV2 by inject()
            // The executor gets the ActionLogV2 instance before playback.
            executor().assignLogV2Ins(actionLogV2)

            val service = this@WelcomeMessageService
            // Besides the message, the executor gets the ping task as a callback, the original
            // request time and the focus action. It also gets the WelcomeMessageFocusTask, which
            // knows whether the overlay permission is granted, as the hook run before notifying.
            val welcomeMessagePlayResult = executor().playWelcomeMsg(
                msg,
                5,
                WelcomeMessagePingTask(service)::invoke,
                requestTime,
                focusRequestAction,
                // The greeting's screen shows its voice layout, the mic speaking, while it plays.
                onVoiceStart = {
                    LocalBroadcastManager.getInstance(this@WelcomeMessageService)
                        .sendBroadcast(Intent("extra:action_start_speaking"))
                },
                onBeforeNotify = WelcomeMessageFocusTask(
                    service,
                    systemOverlayPermission
                )
            )

            // On success the status is 0. SPEAK_AND_LISTEN broadcasts listening only when the
            // network is up and auth is not an error, else it broadcasts wait_to_close. SPEAK_ONLY
            // broadcasts wait_to_close, and other actions broadcast nothing.
            if (welcomeMessagePlayResult is KSuccessResult) {
                actionLog?.status = 0
                val hasInternet = NetworkTools.isNetworkAvailable(this@WelcomeMessageService)
                when (welcomeMessagePlayResult.data.parsedAction) {
                    WelcomeMessageRule.Action.SPEAK_AND_LISTEN -> {
                        if (hasInternet && authenticateUseCase.getAuthenInfo() !is KErrorResult) {
                            LocalBroadcastManager.getInstance(this@WelcomeMessageService)
                                .sendBroadcast(Intent("extra:action_listening"))
                        } else {
                            LocalBroadcastManager.getInstance(this@WelcomeMessageService)
                                .sendBroadcast(Intent("action:wait_to_close"))
                        }
                    }

                    WelcomeMessageRule.Action.SPEAK_ONLY -> {
                        LocalBroadcastManager.getInstance(this@WelcomeMessageService)
                            .sendBroadcast(Intent("action:wait_to_close"))
                    }

                    else -> {}
                }
            } else {
                // A failed playback gets code -5004, asks the app to stop through a broadcast,
                // force-stops the executor and cancels the job.
                actionLog?.status = 1
                actionLog?.error_code = -5004
                actionLog?.error_description =
                    (welcomeMessagePlayResult as? KErrorResult)?.throwable?.message
                        ?: (welcomeMessagePlayResult as? KErrorResult)?.throwable?.javaClass?.name
                LocalBroadcastManager.getInstance(this@WelcomeMessageService)
                    .sendBroadcast(Intent("extra:stop_app_if_welcome_msg_error"))
                executor().forceStop()
                welcomeMsgJob?.cancel(null)
            }
            // Sent once for either playback outcome.
            actionLog?.sendLog()
        }

        // Release audio focus unless the assistant is running
        if (this@WelcomeMessageService.serviceBinder().isAssistantRunning().not()) {
            audioFocusController.releaseFocus()
        }
    }

    /**
     * The stop broadcast cancels the job and force-stops the executor; unlike binder stop, it
     * neither marks the binder unplayable nor sends the log.
     */
    override fun onAction(intent: Intent) {
        when (intent.action) {
            "extra:action_stop_welcome_msg" -> {
                welcomeMsgJob?.cancel(null)
                executor().forceStop()
            }
        }
    }

    /**
     * On success it copies device type, install source and the box flag into static fields. On
     * failure only deviceType is set, to "ANDROID_CAR_HEAD". sdcardId is set in both cases.
     */
    suspend fun fillRequestDeviceInfo() {
        val deviceInfoPresenter: DeviceInfoPresenter by inject()
        when (val deviceInfoResult =
            deviceInfoPresenter.getDeviceInfoNoCallback(this@WelcomeMessageService)) {
            is KSuccessResult -> {
                val deviceInfo = deviceInfoResult.data
                KikiNetworkRequestInterceptor.deviceType = deviceInfo.deviceType
                KikiNetworkRequestInterceptor.installedSrc = deviceInfo.installedSrc
                KikiNetworkRequestInterceptor.isAndroidBox = deviceInfo.isAndroidBox
                TtsRepoImpl.isAndroidBox = deviceInfo.isAndroidBox
            }

            else -> {
                KikiNetworkRequestInterceptor.deviceType = "ANDROID_CAR_HEAD"
            }
        }
        KikiNetworkRequestInterceptor.sdcardId = idProviderService.getSdCardId()
    }

    /**
     * Below Q it starts the activity directly, and with overlay permission it starts it on the
     * Main dispatcher. Otherwise it stores the current elapsedRealtime as a string and marks the
     * executor readyToPlay.
     */
    fun startActivateActivityFromOverlay(isCheckExpired: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            startCarMainActivity(isCheckExpired)
        } else if (Settings.canDrawOverlays(applicationContext)) {
            launch(Dispatchers.Main) { startCarMainActivity(isCheckExpired) }
        } else {
            keyValueDBService.saveStrValue(
                "extra:key_start_from_welcome_msg",
                SystemClock.elapsedRealtime().toString()
            )
            executor().readyToPlay = true
        }
    }

    /**
     * Returns when any running task already has CarMainActivity on top; if that lookup throws, the
     * activity is started anyway.
     */
    fun startCarMainActivity(isCheckExpired: Boolean) {
        try {
            val activityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
            val isActiveCar =
                activityManager?.getRunningTasks(Int.MAX_VALUE)?.firstOrNull {
                    it.topActivity?.className == CarMainActivity::class.java.name
                } != null
            if (isActiveCar) return
        } catch (e: Exception) {
        }

        // NEW_TASK is set because the start comes from a service; the extras say it came from the
        // greeting, should not listen, and whether to check expiry.
        Intent(this, CarMainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("extra:from_welcome_message", true)
            putExtra("extra:start_not_listen", true)
            putExtra("extra:check_expired", isCheckExpired)
        }.also { startActivity(it) }
    }

    fun executor(): IWelcomeMessageExecutor {
        return welcomeMessageExecutor
    }

    /**
     * Type 7 is ignored; any other interrupt stops playback with that type recorded in the log.
     */
    override fun onInterruptEvent(interruptEventType: Int) {
        if (interruptEventType == 7) {
            return
        }
        serviceBinder().stop(interruptEventType)
    }

    fun serviceBinder(): WelcomeMessageBinder = binder

}
