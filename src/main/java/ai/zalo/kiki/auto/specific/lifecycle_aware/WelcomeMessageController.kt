/*
 * Ties a car activity's lifecycle and broadcast actions to a background welcome-message service.
 * On start, it binds to that service only if the service is running, binding is allowed, and
 * uptime is no more than a minute past the executor's timeout. The connection keeps the binder and
 * gives it whether playback may continue and a live check of whether the assistant is running.
 * Actions from WelcomeMsgReceiver switch the screen between listening and speaking, watch
 * connectivity, and finish the activity on error or after a delayed close. Stopping resets the
 * flags, stops the service and the executor, and unregisters the receiver. onDestroy unbinds and
 * unregisters again.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.service.WelcomeMessageService
import ai.zalo.kiki.auto.service.WelcomeMsgReceiver
import ai.zalo.kiki.auto.specific.welcome_message.IWelcomeMessageExecutor
import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMsgAsrPolicy
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.welcome_message.WelcomeMessageActionLog
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.network.NetworkTools
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

class WelcomeMessageController(
    val activity: CarMainActivity,
    private val welcomeMsgExecutor: IWelcomeMessageExecutor,
    private val melveNixService: MelveNixService
) : DefaultLifecycleObserver, WelcomeMsgReceiver.ActionListener {
    /**
     * Set in onServiceConnected and cleared on disconnect or destroy; while it is null, stop calls
     * reach no service.
     */
    private var serviceBinder: WelcomeMessageService.WelcomeMessageBinder? = null
    /**
     * The caller must set this to true before onStart, or no bind is attempted even when the
     * service is running.
     */
    @JvmField var isServiceBindable = false
    /**
     * The delayed close finishes the activity only while this is still false.
     */
    var isListening = false
    private var isSpeaking = false

    fun onReceiverEvent() {

    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        // only rebind while the welcome message may still be running
        if (SystemClock.uptimeMillis() > welcomeMsgExecutor.wcMsgTimeout + 60000)
            return
        var isServiceRunning = false
        // Any failure in the lookup is swallowed and leaves isServiceRunning false, so binding is
        // skipped; a missing ActivityManager gives an empty list with the same result.
        try {
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val runningServices = activityManager?.getRunningServices(Int.MAX_VALUE) ?: emptyList()
            if (runningServices.isNotEmpty()) {
                isServiceRunning = runningServices.any {
                    it.service.className == WelcomeMessageService::class.java.name
                }
            }
        } catch (_: Exception) {}
        try {
            if (isServiceRunning && isServiceBindable) {
                // The extra names this controller as the starter, and BIND_ADJUST_WITH_ACTIVITY
                // ties the service's process importance to this activity's visibility.
                Intent(activity, WelcomeMessageService::class.java).apply {
                    putExtra("extra:start_service_from",
                        WelcomeMessageController::class.java.name)
                }.also {
                    activity.bindService(it, serviceConnection, Context.BIND_ADJUST_WITH_ACTIVITY)
                }
            }
        } catch (e: Exception) {
            "Exception when bind service from controller: ${e.message}"
                .also { WelcomeMessageActionLog.getInstance(activity.lastOrNewActionLog()).appendDebugLog(it) }
            // Bind failures go to the action log and Crashlytics and are not rethrown.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Lazy, so one receiver instance is registered and unregistered across actions,
     * stopWelcomeMessage and onDestroy.
     */
    private val welcomeReceiver by lazy { WelcomeMsgReceiver() }

    // used to finish activity delay
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun onAction(intent: Intent) {
        when (intent.action) {
            "extra:action_listening" -> {
                // Listening also installs the welcome-message ASR error policy and gives the
                // player callback to the state view.
                isListening = true
                // The screen came up not to listen while the greeting played; the rule now asks it to.
                startNotListen = false
                activity.presenter.setErrAsrPolicy(WelcomeMsgAsrPolicy(welcomeMsgExecutor))
                activity.activateAssistant("welcome_message")
                melveNixService.assignPlayerCallback(activity.stateView, true)
            }
            "extra:action_start_speaking" -> {
                // Speaking clears listening, swaps the placeholder view for the voice view and
                // sets the button to state 2. It also registers the same receiver for connectivity
                // changes.
                isSpeaking = true
                isListening = false
                activity.binding.dumpWelcome.visibility = View.GONE
                activity.binding.rootGotechVoice.visibility = View.VISIBLE
                activity.binding.assistantBtn.setState(2)
                activity.registerReceiver(welcomeReceiver, IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                })
            }
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                // Acts only while the assistant runs with no network. Error 116 and the finish run
                // inside a launched coroutine, but the receiver is unregistered right after the
                // launch, without waiting for it.
                if(activity.presenter.isRunning() && !NetworkTools.isNetworkAvailable(activity)) {
                    activity.presenter.setErrAsrPolicy(WelcomeMsgAsrPolicy(welcomeMsgExecutor))
                    activity.lifecycleScope.launch {
                        activity.presenter.notifyErrorFromOutside(116)
                        activity.finish()
                    }
                    try {
                        activity.unregisterReceiver(welcomeReceiver)
                    } catch (_: Exception) {}
                }
            }
            "action:wait_to_close" -> {
                activity.binding.assistantBtn.setState(0)
                melveNixService.assignPlayerCallback(activity.stateView, true)
                // Example: wait_to_close arrives at t and listening arrives at t+2s. At t+5s
                // isListening is true, so the activity stays open.
                mainHandler.postDelayed({
                    if (!isListening) activity.finish()
                }, 5000L)
            }
            "extra:stop_app_if_welcome_msg_error" -> {
                activity.finish()
            }
        }
    }

    /**
     * Each call is wrapped because it can run when nothing was bound or registered; the binder is
     * dropped either way.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        try {
            activity.unbindService(serviceConnection)
        } catch (_: Exception) {}
        serviceBinder = null
        try {
            activity.unregisterReceiver(welcomeReceiver)
        } catch (_: Exception) {}
    }

    /**
     * Cleared by stopWelcomeMessage and copied to the binder's isPlayable on connect, so any later
     * bind starts as not playable.
     */
    private var shouldKeepService: Boolean = true

    /**
     * Order: the flags are reset, the local stop broadcast is sent if asked, the service is
     * stopped with the code (only if bound), the start time is saved, the receiver is
     * unregistered, and the executor is force-stopped.
     */
    fun stopWelcomeMessage(
        shouldSendBroadcast: Boolean = true,
        fromErrorCode: Int? = null
    ) {
        shouldKeepService = false
        isSpeaking = false
        isListening = false
        if (shouldSendBroadcast) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("extra:action_stop_welcome_msg"))
        }
        serviceBinder?.stop(fromErrorCode)
        welcomeMsgExecutor.saveLastAppStartedTime(System.currentTimeMillis())
        WelcomeMsgReceiver.unregister(welcomeReceiver, activity)
        welcomeMsgExecutor.forceStop()
    }

    // The members CarMainActivity reads and calls, over the state above.
    /** The receiver CarMainActivity registers for the welcome-message broadcasts. */
    val receiver: WelcomeMsgReceiver get() = welcomeReceiver

    /** From the launch extras extra:start_not_listen and extra:from_welcome_message. */
    var startNotListen = false
    var isFromWelcomeMessage = false

    /** Holds the delayed finish; any tap on the screen clears it. */
    val handler: Handler get() = mainHandler

    /** True once the greeting has started speaking on this screen. */
    val isWelcomePlayed: Boolean get() = isSpeaking

    val isMiniWindow: Boolean get() = activity.isMiniWindow

    /** Ends the welcome message; the reason goes to the service as its error code. */
    fun dismiss(reason: Int? = null) = stopWelcomeMessage(fromErrorCode = reason)

    /**
     * Unlike dismiss, this also clears isFromWelcomeMessage and lets the caller suppress the stop
     * broadcast.
     */
    fun finishWelcome(shouldSendBroadcast: Boolean, reason: Int) {
        isFromWelcomeMessage = false
        stopWelcomeMessage(shouldSendBroadcast, reason)
    }

    /** A check_expired launch runs the activation check before anything else. */
    suspend fun checkExpired() = activity.authPresenter.fetchActivateInfo()

    /**
     * Together with onDestroy, these callbacks are the only writers of serviceBinder.
     */
    private val serviceConnection = object : ServiceConnection {
        // A null binder leaves serviceBinder unset; the event is only logged.
        override fun onNullBinding(name: ComponentName?) {
            super.onNullBinding(name)
            "onNullBinding: $name".also {
                WelcomeMessageActionLog.getInstance(activity.lastOrNewActionLog()).appendDebugLog(it)
            }
        }
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Binders of another type are ignored. isAssistantRunning is a lambda, so the
            // presenter's state is read each time the service calls it.
            if (service is WelcomeMessageService.WelcomeMessageBinder) {
                serviceBinder = service
                serviceBinder?.isPlayable = shouldKeepService
                serviceBinder?.isAssistantRunning = {
                    activity.presenter.isRunning()
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceBinder = null
        }
    }
}
