/*
 * Runs the assistant's background service: onCreate starts the welcome and floating-button startup
 * work, location tracking, heartbeat logging, media-session listening, network checks, update
 * monitoring and log flushing, mostly as coroutines. onDestroy undoes the registrations, stops the
 * floating-button watcher and cancels serviceJob, which ends the coroutines started through this
 * service's own scope. onStartCommand chooses its work by intent action. The companion's running
 * flag and the lateinit locationService are the state shared across these callbacks, so onCreate
 * must run before onDestroy.
 */
package ai.zalo.kiki.auto.service

import ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer
import ai.zalo.kiki.auto.utils.ForegroundNotifier
import ai.zalo.kiki.auto.utils.NotificationUtils
import ai.zalo.kiki.auto.utils.sendHeartbeatLog
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2ResentManager
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.welcome_message.WelcomeMessageActionLog
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase
import ai.zalo.kiki.core.app.support_plus.logic.TorviVikUseCase
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.location.LocationObserver
import ai.zalo.kiki.core.data.location.LocationType
import ai.zalo.kiki.core.data.location.LocationWrapper
import ai.zalo.kiki.core.data.media.MusicUpdateService
import ai.zalo.kiki.core.data.network.PingReceiver
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.net.ConnectivityManager
import android.os.SystemClock
import app.settings2.TypeHelper
import app.tormeza.FabOnStartCoroutine
import app.tormeza.FloatingButtonService
import app.effect.KikiInfoProvider
import app.effect.KikiLocation
import service.FloatingButtonStartup
import service.KikiNotificationListener
import service.MediaSessionRegistration
import service.NetworkAvailabilityCheck
import service.NetworkTimerLoop
import service.WelcomeServiceStartup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.response.DeviceInfo2
import app.navi.CurrentNavAppsSaver
import app.navi.NavigationAppManager
import app.update.CheckUpdateMonitor
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import app.deviceinfo.DeviceInfoPresenter
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * The service is itself the observer for location changes, pings and active media sessions, so
 * those callbacks arrive on this instance.
 */
class KikiBootService : KikiNotificationListener(), PingReceiver, LocationObserver,
    MediaSessionManager.OnActiveSessionsChangedListener {
    private val melveNixService: MelveNixService by inject()
    private val authenticateUseCase: AuthenticateUseCase by inject()
    private val kikiLogUseCase: KikiLogUseCase by inject()
    /**
     * This is a Lazy rather than a delegated property, so callers read it through value, as the
     * log flush in onCreate does.
     */
    val keyValueDb = inject<KeyValueDBService>()
    /**
     * Read only on first access; the non-null assertion throws if the kiki_app_url property is not
     * set in Koin.
     */
    val kikiAppUrl = lazy {
        getKoin().getProperty<String>("kiki_app_url")!!
    }
    val configUseCase: ConfigUseCase by inject()
    private val configLoader: DeviceInfoPresenter by inject()
    private val stateProcessor: NavigationAppManager by inject()

    /**
     * Assigned only by startLocationTracking; onDestroy reads it, so the service relies on
     * onCreate having set it.
     */
    lateinit var locationService: LocationWrapper

    private val floatingButton by lazy {
        FloatingButtonService()
    }

    /**
     * A SupervisorJob lets one child coroutine fail without cancelling the other startup
     * coroutines.
     */
    private val serviceJob = SupervisorJob()

    private var checkUpdateMonitor: CheckUpdateMonitor? = null

    /**
     * Called from onCreate and again on the "bootservice.locationok" action; each call reassigns
     * locationService, registers this observer and starts location requests on the instance that
     * getInstance returns.
     */
    fun startLocationTracking() {
        locationService = LocationWrapper.getInstance(applicationContext).also {
            it.registerObserver(this)
            it.startGetLocation()
        }
    }

    /**
     * Only the first controller is passed on; a null or empty list leaves the music service's
     * controller unchanged.
     */
    override fun onActiveSessionsChanged(controllers: MutableList<MediaController>?) {
        controllers?.also {
            val musicUpdateService = get<MusicUpdateService>()
            it.firstOrNull()?.let { controller ->
                musicUpdateService.setMediaController(controller)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // These launches use this service's coroutineContext, so they run on Dispatchers.Default
        // under serviceJob.
        get<ActionLogV2>().also { actionLogV2 ->
            launch { WelcomeServiceStartup(this@KikiBootService, actionLogV2) }
            launch { FloatingButtonStartup(this@KikiBootService) }
        }
        startLocationTracking()
        sendHeartbeatLog(
            deviceInfoPresenter = configLoader,
            authenticateUseCase = authenticateUseCase,
            kikiLogUseCase = kikiLogUseCase,
            curActionLogV2 = inject<ActionLogV2>().value,
        )

        // Set once the startup work is launched, not when it has finished.
        running = true

        val mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE)
                as MediaSessionManager
        // Listening to media sessions requires notification-listener access, so registration is
        // attempted only when it is enabled; runCatching swallows any exception so the rest of
        // onCreate still runs.
        if (NotificationUtils.isNotificationListenerEnabled(packageName,
                contentResolver)) {
            runCatching {
                mediaSessionManager.addOnActiveSessionsChangedListener(
                    this, ComponentName(applicationContext, KikiBootService::class.java))
            }
        }

        // The package monitor behind the open-app install checks: package broadcasts and the media sessions below.
        get<app.openapp.SkipKeywordMatcher>().init()
        launch {
            MediaSessionRegistration(this@KikiBootService, mediaSessionManager)
        }

        // One mutable LongRef is handed to both coroutines, so the timer loop and the availability
        // check see each other's writes.
        Ref.LongRef().also { query ->
            // Shared by the timer loop and the availability check, which also gets the loop's job
            val timerLoopJob: Job = launch { NetworkTimerLoop(query) }

            // The availability check also receives the timer loop's Job and so can act on that
            // loop.
            launch {
                NetworkAvailabilityCheck(this@KikiBootService, query,
                    timerLoopJob)
            }
        }
        // checkUpdateMonitor is assigned even if the callback registration fails; onDestroy also
        // wraps unregistration in runCatching for that case.
        checkUpdateMonitor = CheckUpdateMonitor(this@KikiBootService.applicationContext).also { manager ->
            runCatching {
                val connectivityManager = manager.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.connectivityManager = connectivityManager
                connectivityManager.registerNetworkCallback(manager.networkRequest, manager)
            }
        }

        // GlobalScope coroutines are not children of serviceJob, so this flush and the
        // navigation-app save below keep running after onDestroy.
        GlobalScope.launch(Dispatchers.IO) {
            LogV2ResentManager.flushLog(kikiLogUseCase, keyValueDb.value)
        }

        GlobalScope.launch(Dispatchers.IO) {
            CurrentNavAppsSaver(stateProcessor, null).invoke(this, null)
        }
        floatingButton.launch {
            FabOnStartCoroutine(floatingButton).run()
        }

        launch {
            get<TorviVikUseCase>().syncSystemAppKey()
        }
    }

    /**
     * Teardown mirrors onCreate: observers and callbacks are removed before serviceJob is
     * cancelled and running is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()

        locationService.unregisterObserver(this)
        // The listener is removed under the same notification-access condition used to add it.
        if (NotificationUtils.isNotificationListenerEnabled(packageName,
                contentResolver)) {
            val mediaSessionManager =
                getSystemService(Context.MEDIA_SESSION_SERVICE)
                        as MediaSessionManager
            mediaSessionManager.removeOnActiveSessionsChangedListener(this)
        }

        // The floating button is started in onCreate; its watcher is stopped here.
        floatingButton.stopWatcher()
        checkUpdateMonitor?.let { manager ->
            runCatching {
                (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .unregisterNetworkCallback(manager)
            }
        }
        // Cleared so a second onDestroy skips the unregister step.
        checkUpdateMonitor = null
        // Cancels every coroutine started through this service's launch; GlobalScope work is
        // unaffected.
        serviceJob.cancel()

        running = false
    }

    /**
     * Stores the latest fix as float latitude and longitude on KikiInfoProvider; if a
     * NumberFormatException is thrown, -1, -1 is stored instead.
     */
    override fun onLocationChanged(location: Location, type: LocationType) {
        val defaultFactory = get<KikiInfoProvider>()
        try {
            defaultFactory.locationInfo = KikiLocation(
                location.latitude.toFloat(),
                location.longitude.toFloat()
            )
        } catch (e: NumberFormatException) {
            defaultFactory.locationInfo =
                KikiLocation(-1f, -1f)
        }
    }

    override fun onNetworkAvailable(ping: Boolean) {
        // check throws IllegalStateException whenever ping is false.
        check(ping) { "network can't ping" }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // A null intent has a null action and falls to the else branch, which tolerates null.
        when (intent?.action) {
            "stop_login_notify_voice" -> {
                melveNixService.also { melveNix ->
                    melveNix.stop()
                }
            }

            "bootservice.bootcall" -> {
                // Shows the foreground notification, then writes the action and every extra as
                // "key - value" lines to the welcome debug log.
                ForegroundNotifier.showForegroundNotification(this)
                get<ActionLogV2>().also { actionLogV2 ->
                    val welcomeLog = WelcomeMessageActionLog.getInstance(actionLogV2)
                    welcomeLog.appendDebugLog("onStartCommand " + intent.action)
                    val keys = intent.extras?.keySet()
                    if (keys != null) {
                        for (key in keys) {
                            welcomeLog.appendDebugLog("onStartCommand " + key
                                    + " - " + intent.extras?.get(key))
                        }
                    }
                }
            }

            "android.service.notification.NotificationListenerService" -> {
                // Extras are logged only early after boot: with the 300000 default, an uptime of
                // 400000 ms exceeds the timeout and returns at once without logging.
                if (SystemClock.uptimeMillis()
                    > TypeHelper.getWelcomeTimeout(configUseCase, 300000)
                ) {
                    // This early return gives the same result as the normal path, only without the
                    // logging.
                    return super.onStartCommand(intent, flags, startId)
                }
                get<ActionLogV2>().also { actionLogV2 ->
                    val welcomeLog = WelcomeMessageActionLog.getInstance(actionLogV2)
                    welcomeLog.appendDebugLog("onStartCommand " + intent.action)
                    intent.extras?.keySet()?.forEach { key ->
                        welcomeLog.appendDebugLog("onStartCommand " + key + " - " + intent.extras?.get(key))
                    }
                }
            }

            "bootservice.locationok" -> {
                // Restarts tracking, for example after location access has been granted.
                startLocationTracking()
            }

            else -> {
                // Any other or missing action is treated like a boot call: foreground notification
                // plus logging of the action and its extras.
                ForegroundNotifier.showForegroundNotification(this)
                get<ActionLogV2>().also { actionLogV2 ->
                    val welcomeLog = WelcomeMessageActionLog.getInstance(actionLogV2)
                    welcomeLog.appendDebugLog("onStartCommand " + intent?.action)
                    val keys = intent?.extras?.keySet()
                    if (keys != null) {
                        for (key in keys) {
                            welcomeLog.appendDebugLog("onStartCommand " + key
                                    + " - " + intent?.extras?.get(key))
                        }
                    }
                }
            }
        }
        // Every branch ends by delegating to the parent, so the return value always comes from the
        // superclass.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The context carries a SupervisorJob that is cancelled in onDestroy, so coroutines started
     * with this service's launch stop when the service is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + serviceJob

    /**
     * Instance shortcut that passes this service to the companion function.
     */
    fun sendWelcomeError(actionLogV2: ActionLogV2, error: String) = sendWelcomeError(this, actionLogV2, error)

    companion object {
        // True from the end of onCreate until onDestroy finishes; held in the companion so it can
        // be read without a service instance.
        var running = false

        @JvmStatic
        fun sendWelcomeError(
            context: KikiBootService,
            actionLogV2: ActionLogV2,
            error: String,
        ) {
            // Reuses the shared welcome-message log, setting fixed status and error code values
            // with the given description before sending it.
            val logBuilder = WelcomeMessageActionLog.getInstance(actionLogV2)
            logBuilder.status = 1
            logBuilder.error_code = -5002
            logBuilder.error_description = error
            logBuilder.sendLog()
        }

        @JvmStatic
        suspend fun loadAndSyncConfig(context: KikiBootService) {
            val videoType = context.configUseCase
            videoType.setDefaultConfig(emptyMap())
            val deviceInfo = context.inject<DeviceInfoPresenter>().value
            val result = deviceInfo.getDeviceInfoNoCallback(context)
            when (result) {
                is KSuccessResult -> {
                    val data = (result as KSuccessResult<*>).data
                    // The cast assumes the success data is a DeviceInfo2; any other type throws
                    // ClassCastException before syncConfig is reached.
                    DeviceInfoSynchronizer.DeviceInfoApplier.applyDeviceInfo(data as DeviceInfo2)
                    videoType.syncConfig()
                }
            }
        }
    }
}
