/*
 * Runs the assistant's main screen. On create it drops a too-quick relaunch on one flavor, builds
 * the session id, copies the launch extras into static interceptor fields, inflates the screen and
 * wires the lifecycle-aware controllers to the auth and assistant presenters. It then calls
 * launchAssistant, which either activates the assistant or shows onboarding; onNewIntent repeats
 * this on a relaunch after popping open panels. activateAssistant checks notification access, the
 * welcome-message flags, a one-shot ignore flag, the network and login before startAssistant asks
 * for location and microphone permissions and starts listening. The guideline and settings panels
 * live on the fragment back stack, and one shared back-stack listener hides their containers once
 * they are popped. The companion's static fields carry the screen size, session id and activate
 * source past any single activity instance.
 */
package ai.zalo.kiki.auto.ui

import app.ui.model.Phase
import ai.zalo.kiki.auto.App
import app.autolog.FragmentEventListener
import ai.zalo.kiki.auto.service.KikiBootService
import ai.zalo.kiki.auto.service.NotificationListenerPersevereService
import ai.zalo.kiki.auto.service.WelcomeMessageService
import ai.zalo.kiki.auto.service.WelcomeMsgReceiver
import ai.zalo.kiki.auto.specific.app_update.AppUpdater
import ai.zalo.kiki.auto.specific.lifecycle_aware.AssistantController
import ai.zalo.kiki.auto.specific.lifecycle_aware.AssistantStateView
import ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController
import ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer
import ai.zalo.kiki.auto.specific.lifecycle_aware.KeyActivateController
import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.specific.lifecycle_aware.RedDotController
import ai.zalo.kiki.auto.specific.lifecycle_aware.WelcomeMessageController
import ai.zalo.kiki.auto.specific.lifecycle_aware.plugin.PluginController
import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController
import ai.zalo.kiki.auto.specific.welcome_message.IWelcomeMessageExecutor
import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMsgAsrPolicy
import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.AppLauncher
import ai.zalo.kiki.auto.utils.LocationTracker
import ai.zalo.kiki.auto.utils.NotificationUtils
import ai.zalo.kiki.auto.utils.RealTimeErrorLogger
import ai.zalo.kiki.auto.utils.WakeUpInputLogger
import ai.zalo.kiki.auto.utils.addFragmentFade
import ai.zalo.kiki.auto.utils.sendHeartbeatLog
import ai.zalo.kiki.auto.utils.isLargeScreen
import ai.zalo.kiki.auto.utils.lockScreenOrientation
import ai.zalo.kiki.auto.utils.setDebouncedClickListener
import ai.zalo.kiki.car.BuildConfig
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.AuthenticateContract
import ai.zalo.kiki.core.app.authen.service.IDProviderService
import ai.zalo.kiki.core.app.config.IKikiConfigService
import ai.zalo.kiki.core.app.consent.UserConsentUseCase
import ai.zalo.kiki.core.app.directive_handler.DirectiveUIHandler
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2ResentManager
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.LoginZaloEvent
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase
import ai.zalo.kiki.core.app.logging.system_log.IPCheck
import ai.zalo.kiki.core.app.logging.system_log.SystemLogManager
import ai.zalo.kiki.core.app.logging.system_log.logger.SLStaticLog
import ai.zalo.kiki.core.app.logging.system_log.logger.SLUsedRealtimeLog
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.app.view_contract.AssistantContract
import ai.zalo.kiki.core.app.voice_asr.kiki.AsrRequestType
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.manage.CancelManager
import ai.zalo.kiki.core.data.media.MusicUpdateService
import ai.zalo.kiki.core.data.network.NetworkTools
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.session.MediaSessionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.asr.flow.AsrRequestTypeHolder
import app.assistant.AssistantDisplayController
import asrpolicy.DefaultErrAsrPolicy
import ai.zalo.kiki.core.app.assistant.AssistantPresenter
import app.auto.lifecycle.DrawOverAppsPermissionRequest
import app.auto.lifecycle.DrawOverlayPermissionCallback
import controllers.LaunchDebouncer
import ai.zalo.kiki.auto.specific.lifecycle_aware.ShortcutController
import app.auto.lifecycle.MainUiHelper
import app.auto.lifecycle.MicPermissionDialogListener
import app.auto.lifecycle.UnstableNetworkController
import app.auto.lifecycle.RunOnActivityRunnable
import app.auto.lifecycle.UiVisibilityHandler
import app.binding.MainScreenBinding
import app.deviceinfo.DeviceInfoPresenter
import app.ui.settings.ConfirmDialog
import app.ui.settings.LoggedDialog
import app.ui.list.GuidelineFragment
import app.ui.list.ListViewModel
import hooks.ActivationHooks
import json.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.directive3.ViewAnimationListener
import app.directive3.BaseDeepLinkActivity
import app.directive3.CarMainResultObserver
import app.directive3.FractionUpdateListener
import app.directive3.CommandObserver
import app.directive3.MainBackgroundUpdater
import app.directive3.TranslationAnimatorListener
import app.navi.NavigationAppManager
import app.onboarding3.OnboardingState
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.permission.PermissionUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import session.AssistantSessionState
import app.effect.OfflineCommands
import session.UserActionTracker
import app.settings2.FragmentSettings
import app.settings2.SettingsHeaderFragment
import app.onboarding2.NavDestination
import ai.zalo.kiki.auto.FirstTimeStore
import app.request.SplitScreenLauncher
import update.AppUpdateManager
import userinfo.UserInfoRefresher
import settings.viewmodel.FragmentSettingsViewModel
import androidx.lifecycle.ViewModelProvider

class CarMainActivity : BaseDeepLinkActivity(), OnboardingFragment.OnboardingListener, AndroidScopeComponent,
    View.OnClickListener, DirectiveUIHandler {

    /**
     * Wall-clock and elapsed-realtime stamps taken when the activity object is built.
     * startListening hands both to assignStartScreenTime, so the elapsed value still measures
     * correctly if the wall clock is changed.
     */
    val createdAtMillis = System.currentTimeMillis()
    val createdAtElapsed = SystemClock.elapsedRealtime()
    /**
     * A view model scoped to this activity through ViewModelProvider, so it survives configuration
     * changes. onCreate observes its boolResultLiveData with a CarMainResultObserver.
     */
    val mainViewModel: FragmentSettingsViewModel by lazy {
        ViewModelProvider(this, FragmentSettingsViewModel.Factory(get(), get(), get())).get(FragmentSettingsViewModel::class.java)
    }
    val authPresenter: AuthenticateContract.Presenter by inject()
    val presenter: AssistantContract.Presenter by inject()
    val kikiLogUseCase: KikiLogUseCase by lazy { get<KikiLogUseCase>() }
    val keyValueDBService: KeyValueDBService by lazy { get<KeyValueDBService>() }
    val melveNixService: MelveNixService by inject()
    val deviceInfoRepository: DeviceInfoPresenter by inject()
    /**
     * The named qualifier picks one CancelManager instance out of Koin. A click on the settings
     * icon cancels all of its jobs before the settings panel opens.
     */
    val cancelManager: CancelManager by inject(named("cancel_manager_activate_activity"))
    val welcomeMessageExecutor: IWelcomeMessageExecutor by inject()
    /**
     * Holds the guideline list selection. onCreate observes selectedLiveData with a
     * CommandObserver, so a picked guideline entry reaches this activity.
     */
    val guidelineViewModel: ListViewModel by lazy {
        ViewModelProvider(this, ListViewModel.ListViewModelFactory()).get(ListViewModel::class.java)
    }
    /**
     * Built without an explicit looper, so it posts to the looper of the thread that constructs
     * the activity. cancelSession, onStop and onNewIntent remove every pending callback whenever
     * they cancel a session.
     */
    val stateProcessorHandler = Handler()
    /**
     * Used only for the mic button. A click counts only when more than 300 ms have passed since
     * the last counted click: a click at 1000 counts, one at 1300 is dropped (300 is not > 300),
     * and one at 1301 counts.
     */
    val clickDebounceMs = 300
    val appUpdateManager: AppUpdateManager by inject()
    val userInfoRefresher: UserInfoRefresher by inject()
    /**
     * The Koin scope that AndroidScopeComponent needs, tied to this activity's lifecycle through
     * activityScope.
     */
    override val scope: Scope by activityScope()
    val networkView = UnstableNetworkController()
    /**
     * Each fetchActivateInfo job that startAssistant launches after the mic permission check
     * passes is added here.
     */
    val activationJobs = ArrayList<Job>()
    val configService: IKikiConfigService by inject()
    val settingUseCase: SettingUseCase by inject()

    // fades the voice container back in when the welcome bubble is collapsed
    val collapseAnimator: ValueAnimator by lazy {
        // Runs from 0 to 1 with the default duration. Every frame forces the container visible and
        // sets its alpha to the current fraction, so a container that was already fully shown
        // first jumps to transparent and then fades back in.
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                binding.containerGotechVoice.visibility = View.VISIBLE
                binding.containerGotechVoice.alpha = it.animatedValue as Float
            }
        }
    }

    // hides the guideline and settings containers once their fragments leave the back stack
    val onBackStackChangedListener: FragmentManager.OnBackStackChangedListener by lazy {
        FragmentManager.OnBackStackChangedListener {
            // Runs on every back stack change. A tag lookup that returns null means that panel's
            // fragment has been popped, so its container is hidden. A panel that is still on the
            // stack keeps its container.
            if (supportFragmentManager.findFragmentByTag("EXTRA:GUIDELINE") == null) {
                binding.guideContainer.visibility = View.GONE
            }
            if (supportFragmentManager.findFragmentByTag("SettingsBackStack") == null) {
                binding.fragmentSetting.visibility = View.GONE
            }
        }
    }

    /**
     * onStop cancels the presenter only while this is true. setNotCancelAssistantWhenDismissUI
     * stores the negation of its argument here, and onCreate and onNewIntent reset it to true by
     * passing false.
     */
    var isCanCancelAllAsstWhenDismissUI = true

    /**
     * All of these are assigned in onCreate before the lifecycle observers are added. Reading one
     * before onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var deviceInfoSynchronizer: DeviceInfoSynchronizer
    lateinit var keyActivateController: KeyActivateController
    lateinit var authenticateController: AuthenticateController
    lateinit var assistantController: AssistantController
    lateinit var permissionController: PermissionController
    lateinit var welcomeMessageController: WelcomeMessageController
    lateinit var pluginController: PluginController
    lateinit var redDotController: RedDotController
    lateinit var userStruggleLifecycleController: UserStruggleLifecycleController
    /**
     * Replaced with a fresh log in onCreate and each time startListening runs. lastOrNewActionLog
     * falls back to a new log while this is still unset.
     */
    lateinit var lastActivateLogV2: ActionLogV2
    /**
     * Set by executeDeepLink for the settings and guideline links. The next activateAssistant call
     * that gets past the notification and welcome checks clears it and returns without starting,
     * so the assistant does not listen over the panel the link opened.
     */
    var ignoreNextActivate = false
    lateinit var stateView: AssistantStateView
    lateinit var mGPSManarger: LocationTracker
    lateinit var lastZaloLoginResult: LoginZaloEvent
    /**
     * Computed by updateWindowSize and copied into every action log that getNewActionLogV2
     * creates.
     */
    var isMiniWindow = false
    lateinit var binding: MainScreenBinding
    /**
     * When true and no onboarding fragment is held, onResume starts the assistant directly. A
     * settings click and a network-available startListening run set it back to false.
     */
    var isLoggingIn = false
    var onboardingFragment: OnboardingFragment? = null
    /**
     * Set by onRequestLoginZalo and cleared when the request-code 2002 result arrives. While it is
     * set, onStop does not finish the activity, so the login screen can return to it.
     */
    var isOpeningZaloLogin = false
    var isRootVoiceAnimating = false
    /**
     * Set when activateAssistant shows the notification access dialog. onResume consumes it to
     * activate again with source after_notification_request. onStop does not finish while it is
     * set, and the dialog's negative button clears it.
     */
    var notificationRequested = false
    var notificationDialog: ConfirmDialog? = null
    /**
     * Time of the last counted mic click, checked against clickDebounceMs. It starts at 0, so the
     * first click always counts.
     */
    var lastClickTime = 0L

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. It makes onStop allowed to cancel the assistant again and
        // routes the presenter's directive UI calls to this activity.
        setNotCancelAssistantWhenDismissUI(false)
        presenter.setDirectiveUIHandler(this)
        IPCheck.manualFetch()

        // Dispatchers.Main posts the block instead of running it inline, so the orientation lock
        // runs after the current main-thread message. GlobalScope does not tie the job to this
        // activity's lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            lockScreenOrientation(activity = this@CarMainActivity)
        }
        super.onCreate(savedInstanceState)
        // Letting the decor stop fitting system windows, and drawing the bar backgrounds, lets the
        // layout extend under the system bars. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN below does the
        // same for the legacy flags.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }

        //Init Main UI Thread
        MainUiHelper.currentActivity = this
        MainUiHelper.uiHandler = UiVisibilityHandler(Looper.getMainLooper())
        NotificationListenerPersevereService.start(this)
        // a second launch within one second is dropped on this flavor
        if (BuildConfig.FLAVOR == "Norvale") {
            // A timestamp is recorded on the first create. A later create finishes only when it is
            // within 1000 ms and scenarioLaunchApp is 1, which onNewIntent sets for a relaunch
            // more than a second after the recorded time. For example, with 10000 recorded and a
            // create at 10800 under scenario 1, 800 <= 1000, so the timestamp is cleared and the
            // activity finishes. onStop clears the timestamp, so a create after a stop takes the
            // first branch.
            if (LaunchDebouncer.lastActivityLaunchTime == null) {
                LaunchDebouncer.lastActivityLaunchTime = System.currentTimeMillis()
            } else {
                val lastLaunchTime = LaunchDebouncer.lastActivityLaunchTime
                if (System.currentTimeMillis() - lastLaunchTime!! <= 1000 && LaunchDebouncer.scenarioLaunchApp == 1) {
                    LaunchDebouncer.lastActivityLaunchTime = null
                    finish()
                    return
                }
            }
        }
        // Refreshed on every create that continues, on any flavor, so the next onNewIntent
        // measures from this launch.
        LaunchDebouncer.lastActivityLaunchTime = System.currentTimeMillis()
        // A launch from the welcome message reuses welcomeSessionId so the session continues the
        // welcome message's one. It swaps in the welcome error ASR policy and stores the elapsed
        // realtime under extra:key_start_from_welcome_msg. Any other launch deletes that key.
        val startFromWelcomeMessage = intent?.getBooleanExtra("extra:from_welcome_message", false) == true
        if (startFromWelcomeMessage) {
            sessionId = welcomeSessionId
            presenter.setErrAsrPolicy(WelcomeMsgAsrPolicy(welcomeMessageExecutor))
            keyValueDBService.saveStrValue(
                "extra:key_start_from_welcome_msg",
                SystemClock.elapsedRealtime().toString()
            )
        } else {
            keyValueDBService.deleteKey("extra:key_start_from_welcome_msg")
            // The session id is device id, then sessionTag, then the current millis, e.g. "abc" +
            // "42" + 5000 gives "abc425000". The device id is the ANDROID_ID stored once under
            // uuid_key and reused afterwards. If no value ends up stored, "default_uuid" is used.
            // The same id is also pushed to OfflineCommands and the network interceptor; the
            // analytics block further down repeats this step.
            sessionId = buildString {
                val sharedPreferences = applicationContext.getSharedPreferences("first_time", Context.MODE_PRIVATE)
                val androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                if (!sharedPreferences.contains("uuid_key")) {
                    sharedPreferences.edit().putString("uuid_key", androidId).apply()
                }
                val deviceId = sharedPreferences.getString("uuid_key", "default_uuid") ?: "default_uuid"
                OfflineCommands.lastCommand = deviceId
                KikiNetworkRequestInterceptor.deviceId = deviceId
                this.append(deviceId).append(sessionTag()).append(System.currentTimeMillis())
            }
        }
        // Launch extras go into static interceptor fields: a missing topaudio becomes empty, a
        // missing usbstate 0 and a missing btstate false. With no intent only the player name is
        // reset, so the USB and Bluetooth values keep whatever an earlier launch left.
        if (intent != null) {
            val audio = intent.getStringExtra("topaudio")
            val usbState = intent.getIntExtra("usbstate", 0)
            val bluetoothState = intent.getBooleanExtra("btstate", false)
            KikiNetworkRequestInterceptor.playerName = audio ?: ""
            KikiNetworkRequestInterceptor.usbState = usbState
            KikiNetworkRequestInterceptor.bluetoothState = bluetoothState
        } else {
            KikiNetworkRequestInterceptor.playerName = ""
        }

        // Every later binding access depends on this inflation and setContentView running first.
        binding = MainScreenBinding.inflate(layoutInflater)
        binding.executePendingBindings()
        setContentView(binding.root)
        // Shows over this screen what directives hand to the display service: progress text and the
        // long-frame result pages.
        AssistantDisplayController(this, binding.root as FrameLayout)
        try {
            // Remote config picks the ASR network mode: 1 forces IPv4, 2 uses DNS over HTTPS, and
            // anything else, including the 0 returned for an unset key, keeps the default. Any
            // exception also falls back to the default.
            val type: Int = FirebaseRemoteConfig.getInstance().getLong("asr_network_config_type").toInt()
            AsrRequestTypeHolder.requestType = when (type) {
                1 -> AsrRequestType.ASR_REQUEST_TYPE_FORCE_IPV4
                2 -> AsrRequestType.ASR_REQUEST_TYPE_USE_DOH
                else -> AsrRequestType.ASR_REQUEST_TYPE_DEFAULT
            }
        } catch (e: Exception) {
            AsrRequestTypeHolder.requestType = AsrRequestType.ASR_REQUEST_TYPE_DEFAULT
        }
        // ORs LAYOUT_FULLSCREEN into the current flags, so flags already set on the decor view are
        // kept.
        val decorView: View = window.decorView
        val uiOptions: Int = decorView.systemUiVisibility
        var newUiOptions = uiOptions
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.setSystemUiVisibility(newUiOptions)
        // Runs before the controllers and the first action log are created, so isMiniWindow is
        // already known when they read it.
        updateWindowSize()

        // init controllers
        deviceInfoSynchronizer = DeviceInfoSynchronizer(this, this, deviceInfoRepository)
        app.auto.lifecycle.DailyLogger(this) // the daily logs (open app, settings, permissions) on the device info
        // The key activate controller is built first because the authenticate and assistant
        // controllers take it in their constructors. authPresenter receives it as the key-activate
        // view and then the authenticate controller as its main view.
        keyActivateController = KeyActivateController(this, this, melveNixService)
        authPresenter.attachKeyActivateView(keyActivateController)
        authenticateController = AuthenticateController(this, this, keyActivateController, melveNixService)
        authPresenter.attachView(authenticateController)
        assistantController = AssistantController(this, this, keyActivateController)
        permissionController = PermissionController(this, melveNixService)
        welcomeMessageController = WelcomeMessageController(this, welcomeMessageExecutor, melveNixService)
        userStruggleLifecycleController = UserStruggleLifecycleController(this)
        // Constructed for what it does in its constructor; the instance is not kept here.
        ShortcutController(this)
        pluginController = PluginController(applicationContext, lifecycleScope)
        presenter.attachNetworkView(networkView)

        redDotController = RedDotController(this)
        // Only these seven controllers observe the activity lifecycle. The red dot, user struggle
        // and shortcut controllers are not added here.
        lifecycle.apply {
            addObserver(deviceInfoSynchronizer)
            addObserver(keyActivateController)
            addObserver(authenticateController)
            addObserver(assistantController)
            addObserver(permissionController)
            addObserver(welcomeMessageController)
            addObserver(pluginController)
        }

        // Binds the status text and mic button to the state view and starts it in the thinking
        // state. onStop, cancelSession and finishIfNeeded put it back to idle.
        stateView = AssistantStateView(this).apply {
            statusTextView = binding.tvGotechStatus
            micAsrView = binding.assistantBtn
            onAssistantThinkingStart()
        }

        // Registers the welcome receiver for four actions with the controller as its listener,
        // then sets the start state from the intent. With extra:check_expired it runs
        // checkExpired, dismisses the welcome bubble, shows the voice root, hides the welcome
        // placeholder and sets startNotListen, so activateAssistant later returns early. It then
        // skips the when below.
        val welcomeController = welcomeMessageController
        val startIntent = intent
        val activity = welcomeController.activity
        WelcomeMsgReceiver.register(
            welcomeController.receiver,
            activity,
            "extra:action_listening",
            "extra:action_start_speaking",
            "extra:stop_app_if_welcome_msg_error",
            "action:wait_to_close"
        )
        welcomeController.receiver.listener = welcomeController
        run {
            if (startIntent != null) {
                welcomeController.startNotListen = startIntent.getBooleanExtra("extra:start_not_listen", false)
                welcomeController.isFromWelcomeMessage = startIntent.getBooleanExtra("extra:from_welcome_message", false)
                if (startIntent.getBooleanExtra("extra:check_expired", false)) {
                    activity.lifecycleScope.launch {
                        welcomeController.checkExpired()
                    }
                    welcomeController.dismiss()
                    activity.binding.rootGotechVoice.setVisibility(View.VISIBLE)
                    activity.binding.dumpWelcome.setVisibility(View.GONE)
                    welcomeController.startNotListen = true
                    return@run
                }
            }
            when {
                // The first matching branch wins. When the launch is not from the welcome message,
                // only the service is stopped, any failure is ignored, and the visibilities keep
                // their layout values.
                !welcomeController.isFromWelcomeMessage -> try {
                    activity.stopService(Intent(activity, WelcomeMessageService::class.java))
                } catch (e: Exception) {
                }
                !welcomeController.startNotListen -> {
                    welcomeController.dismiss()
                    activity.binding.rootGotechVoice.setVisibility(View.VISIBLE)
                    activity.binding.dumpWelcome.setVisibility(View.GONE)
                }

                else -> {
                    // From the welcome message with start_not_listen, the placeholder is shown and
                    // the voice root becomes INVISIBLE rather than GONE, so it keeps its layout
                    // space for the later collapse animation.
                    activity.binding.dumpWelcome.setVisibility(View.VISIBLE)
                    activity.binding.rootGotechVoice.setVisibility(View.INVISIBLE)
                }
            }
        }

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why the post-notification launcher is registered here in onCreate. Its result goes to a
        // DrawOverlayPermissionCallback built around the permission controller.
        permissionController.apply {
            requestForPostNotificationPermissionWhenLogin = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                { result -> DrawOverlayPermissionCallback(this@CarMainActivity, this).onActivityResult(result) }
            )
        }

        get<NavigationAppManager>()
        // With a logged-in user, the user id goes to analytics and configs are synced for that
        // user on lifecycleScope. Sync failures are swallowed, and with no auth info nothing is
        // synced.
        authPresenter.getAuthenInfo()?.let {
            val zaloId = it.authenInfo.userId
            AnalyticsLogger.zaloId = zaloId
            lifecycleScope.launch {
                try {
                    configService.syncConfigs(it.authenInfo.userId)
                } catch (e: Exception) {

                }
            }
        }
        // An empty device type resource marks a store build and a non-empty one a preload build.
        // The cached device type comes from the key-value DB and becomes empty on any read error.
        // Default event parameters are attached to every later analytics event.
        val currentDeviceType = applicationContext.getString(R.string.device_type)
        val cacheDevicesType = try {
            deviceInfoRepository.keyValueDB.getStrOfKey("DEVICE_INFO_KEY", "")
        } catch (e: Exception) {
            ""
        }
        AnalyticsLogger.firebaseAnalytics.setDefaultEventParameters(
            Bundle().apply {
                putString("res_device_type", currentDeviceType)
                putString("brand_distribution", if (currentDeviceType.isEmpty()) "store" else "preload")
                val sharedPreferences = applicationContext.getSharedPreferences("first_time", Context.MODE_PRIVATE)
                val androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                if (!sharedPreferences.contains("uuid_key")) {
                    sharedPreferences.edit().putString("uuid_key", androidId).apply()
                }
                val deviceId = sharedPreferences.getString("uuid_key", "default_uuid") ?: "default_uuid"
                OfflineCommands.lastCommand = deviceId
                KikiNetworkRequestInterceptor.deviceId = deviceId
                putString("uuid", deviceId)
                putString("cache_device_type", cacheDevicesType)
            })

        // The player callback and presenter views are attached before the click listeners and the
        // first activation, so state updates from a session started below have somewhere to go.
        melveNixService.assignPlayerCallback(stateView, false)
        presenter.attachView(assistantController)
        presenter.attachState(stateView)
        // The mic button and the three voice views use plain listeners. Expand and settings go
        // through a 400 ms debounced listener that forwards to onClick, and the mic has its own
        // 300 ms check inside onClick.
        binding.assistantBtn.setOnClickListener(this)
        binding.btnExpand.setDebouncedClickListener(400L) {
            onClick(binding.btnExpand)
        }
        binding.ivSettings.setDebouncedClickListener(400L) {
            onClick(binding.ivSettings)
        }
        binding.rootGotechVoice.setOnClickListener(this)
        binding.containerGotechVoice.setOnClickListener(this)
        binding.dumpWelcome.setOnClickListener(this)
        guidelineViewModel.selectedLiveData.observe(this, CommandObserver(this))
        // When a deep link is handled, resolveActivateSource is skipped and the static
        // activateSource keeps its previous value, either from an earlier launch or the
        // "physical_touch" default.
        if (executeDeepLink(intent) !is KSuccessResult) resolveActivateSource()
        // Location updates are requested on the main looper only when fine or coarse location is
        // already granted. Otherwise no request is made here.
        mGPSManarger = LocationTracker(applicationContext)
        mGPSManarger.apply {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                serviceRef.get()?.requestLocationUpdates(locationRequest, locationClient, Looper.getMainLooper())
            }
        }
        // Each speed report is written into whatever action log lastActivateLogV2 holds at that
        // moment, so speeds move to the new log once startListening replaces it.
        mGPSManarger.listeners.add { speed: Double ->
            lastActivateLogV2.assignCurrentSpeed(speed)
        }
        // getActiveSessions only works while this app's notification listener is enabled, which is
        // why it is checked first. The first active session becomes the media controller for
        // MusicUpdateService, and any exception is ignored.
        try {
            if (NotificationUtils.isNotificationListenerEnabled(packageName, contentResolver)) {
                val mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
                val componentName = ComponentName(applicationContext, KikiBootService::class.java)
                val mediaControllers = mediaSessionManager.getActiveSessions(componentName)
                val mediaState = getKoin().get<MusicUpdateService>()
                if (mediaControllers.isNotEmpty()) {
                    mediaState.setMediaController(mediaControllers.first())
                }
            }

        } catch (_: Exception) {

        }

        // A fresh action log is created before the heartbeat that uses it. The auth use case is
        // force-unwrapped, so a null one throws here.
        lastActivateLogV2 = getNewActionLogV2()
        applicationContext.sendHeartbeatLog(
            deviceInfoRepository,
            authPresenter.getAuthenUsecase()!!,
            kikiLogUseCase,
            lastActivateLogV2,
        )
        // Pending logs are re-sent on the IO dispatcher, off the main thread, in a scope cancelled
        // when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            LogV2ResentManager.flushLog(kikiLogUseCase, keyValueDBService)
        }
        deviceInfoSynchronizer.init()
        mainViewModel.boolResultLiveData.observe(this, CarMainResultObserver(this))
        getKoin().get<FragmentEventListener>(named("AutoLogManager")).attach(this)
        // Maximum and minimum widths plus padding are resolved once here and handed to the
        // background updater that reacts to the main container's visibility changes.
        val maxWidth = resources.getDimensionPixelSize(R.dimen._290dp)
        val minWidth = resources.getDimensionPixelSize(R.dimen._150dp)
        val controlPanelPadding = resources.getDimensionPixelSize(R.dimen.common_padding)
        binding.mainContainer.setOnVisibilityChangedListener(
            MainBackgroundUpdater(this, maxWidth, minWidth, controlPanelPadding)
        )
        // The launch starts the assistant (or onboarding) with the source the intent gave; a relaunch goes through onNewIntent.
        launchAssistant(activateSource)
    }

    /**
     * The orientation lock from onCreate is released before super.onDestroy, and any failure is
     * ignored. Then the static UI handler and activity reference are cleared, and location
     * updates, the client ref and speed listeners are released only when the tracker was created.
     * lastSpeed goes back to -1.0.
     */
    override fun onDestroy() {
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } catch (e: Exception) {

        }
        super.onDestroy()
        MainUiHelper.uiHandler.removeCallbacksAndMessages(null)
        MainUiHelper.currentActivity = null
        if (::mGPSManarger.isInitialized) {
            val clientRef = mGPSManarger.serviceRef
            clientRef.get()?.removeLocationUpdates(mGPSManarger.locationClient)
            clientRef.clear()
            mGPSManarger.listeners.clear()
            LocationTracker.lastSpeed = -1.0
        }
        if (::stateView.isInitialized) {
            melveNixService.removeCallBack(stateView)
        }
        // Detaches this activity from the device info presenter, the assistant presenter and, when
        // the presenter is an AssistantPresenter, the user action tracker, so none keeps calling
        // into a destroyed activity.
        deviceInfoRepository.view = null
        presenter.removeView()
        (presenter as? AssistantPresenter)?.let {
            UserActionTracker.removePresenter(it)
        }
    }

    /**
     * Resets the dismiss flag, takes back the directive UI handler and re-measures the window, as
     * onCreate does, before the relaunch rules below.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setNotCancelAssistantWhenDismissUI(false)
        presenter.setDirectiveUIHandler(this)
        updateWindowSize()
        // 1: relaunched after more than a second, 2: first launch, 3: relaunched within a second
        val cf = if (LaunchDebouncer.lastActivityLaunchTime == null) {
            2
        } else if (System.currentTimeMillis() - LaunchDebouncer.lastActivityLaunchTime!! <= 1000L) {
            3
        } else {
            LaunchDebouncer.scenarioLaunchApp = 1
            LaunchDebouncer.lastActivityLaunchTime = System.currentTimeMillis()
            1
        }
        // The checked flavor finishes on case 1, and other flavors ignore the intent on case 3.
        // For example, with 5000 recorded, an intent at 5600 gives 600 <= 1000, case 3; one at
        // 7000 gives case 1, which sets scenario 1 and records 7000. A null timestamp, cleared by
        // onStop, gives case 2, which both flavors process without recording a time.
        if (BuildConfig.FLAVOR == "Norvale") {
            if (cf == 1) {
                finish()
                return
            }
        } else {
            if (cf == 3) {
                return
            }
        }
        // The settings fragment is looked up once before the loop. The loop pops synchronously
        // until at most one entry remains and that fragment is no longer visible, popping its
        // child stack too while it shows. For example, three entries with no settings visible are
        // popped twice, down to one.
        val settingsFragment =
            supportFragmentManager.findFragmentByTag("SettingsBackStack") as? FragmentSettings
        val maxTime = 1
        while (supportFragmentManager.backStackEntryCount > maxTime || (settingsFragment != null && settingsFragment.isVisible)) {
            if (settingsFragment != null && settingsFragment.isVisible) {
                val childFragmentManager = settingsFragment.childFragmentManager
                childFragmentManager.popBackStack()
            }
            supportFragmentManager.popBackStackImmediate()
        }
        if (executeDeepLink(intent) !is KSuccessResult) resolveActivateSource()
        // Stops after deep link handling whenever onboarding is visible or the mic button is not
        // clickable, so neither the welcome dismissal nor a new activation runs in those states.
        if (!(binding.fragmentOnboarding.visibility != View.VISIBLE && binding.assistantBtn.isClickable)) return
        if (welcomeMessageController.isFromWelcomeMessage) {
            welcomeMessageController.dismiss(reason = 13)
        }
        // Deleting the start marker means this relaunch is no longer treated as started from the
        // welcome message.
        keyValueDBService.deleteKey("extra:key_start_from_welcome_msg")
        if (needRequestNotificationAccess()) {
            notificationDialog?.dismiss()
            val dialog = createNotificationDialog()
            notificationDialog = dialog
            dialog.showDialog(this.supportFragmentManager)
        } else {
            // isAsrState is read before the cancel, so an assistant that was already listening is
            // cancelled but not restarted. Otherwise a running session is cancelled with the mic
            // disabled meanwhile, and activation follows after 300 ms if something was cancelled,
            // or at once if nothing was.
            UserActionTracker.trackAction(11)
            val requestLocationIntent = Intent(this, KikiBootService::class.java)
            requestLocationIntent.action = "bootservice.locationok"
            startService(requestLocationIntent)
            lifecycleScope.launch {
                val isPresent = presenter.isRunning()
                val isAsrState = presenter.isInAsrState()
                if (isPresent) {
                    setMicClickable(false)
                    presenter.cancel()
                    stateProcessorHandler.removeCallbacksAndMessages(null)
                    stateView.onAssistantIdle()
                    setMicClickable(true)
                }
                if (!isAsrState) {
                    if (isPresent) delay(300)
                    activateAssistant(activateSource)
                }
            }
        }
        // Runs after both the dialog and the activation branches, but not after the early returns
        // above.
        startCollapseAnimation()
    }

    /**
     * The user info refresh runs on IO each time the screen resumes. The welcome executor is
     * marked ready to play.
     */
    override fun onResume() {
        super.onResume()
        val refresher = userInfoRefresher
        lifecycleScope.launch(Dispatchers.IO) {
            refresher.refresh()
        }
        welcomeMessageExecutor.readyToPlay = true
        // A pending notification request is consumed here and activates again, which re-checks
        // access. Otherwise, when a login is in progress with no onboarding fragment held, it
        // starts the assistant directly and skips activateAssistant's checks.
        if (notificationRequested) {
            notificationRequested = false
            activateAssistant("after_notification_request")
        } else if (isLoggingIn && onboardingFragment == null) {
            lastActivateSource = activateSource
            startAssistant("")
        }
    }

    /**
     * Leaving the screen dismisses the welcome bubble, resets the mic and state view, stops speech
     * and clears pending state callbacks.
     */
    override fun onStop() {
        super.onStop()
        welcomeMessageController.dismiss()
        stateView.onAssistantIdle()
        setMicClickable(true)
        melveNixService.stop()
        // The session is cancelled only when dismissing the UI is allowed to cancel it.
        if (isCanCancelAllAsstWhenDismissUI) {
            presenter.cancel()
        }
        stateProcessorHandler.removeCallbacksAndMessages(null)
        // A logged-in screen finishes on stop unless it is already finishing, onboarding is
        // visible, a notification request is pending, the authenticate dialog is showing, or the
        // login screen is open. Each of those must survive a stop, because a result or resume
        // comes back to this activity.
        if (!isFinishing && authPresenter.getAuthenInfo() != null && binding.fragmentOnboarding.visibility != View.VISIBLE && !notificationRequested) {
            val controller = authenticateController
            val isShowingAuthenticateFragment =
                controller.dialog?.isVisible == true
            if (!isShowingAuthenticateFragment && !isOpeningZaloLogin) finish()
        }
        try {
            SLStaticLog.saveDeviceMeta(applicationContext)
            SLUsedRealtimeLog.saveLog()
            SystemLogManager.runCleaner()
        } catch (e: Exception) {

        }

        // Clearing the launch time makes the next create or onNewIntent treat the launch as the
        // first one.
        LaunchDebouncer.lastActivityLaunchTime = null

    }

    /**
     * Records action 7 whenever the user leaves the screen, for example with the home button.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        UserActionTracker.trackAction(7)
    }


    /**
     * Setting the listener when the fragment attaches also covers an onboarding fragment the
     * fragment manager restores after recreation, not only one added by showOnboarding.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is OnboardingFragment) fragment.listener = this

    }

    override fun onCloseRequested() {
        finish()
    }


    /**
     * popBackStack is asynchronous, so the visibility checks below still see the containers as
     * they were before that pop. With a panel showing, the settings or guideline entry is then
     * popped inclusively; with none, the default back handling runs.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack()
        UserActionTracker.trackAction(6)
        if (!isNoPanelShowing()) {
            if (binding.fragmentSetting.isVisible) {
                supportFragmentManager.popBackStack("SettingsBackStack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else if (binding.guideContainer.visibility == View.VISIBLE) {
                supportFragmentManager.popBackStack("EXTRA:GUIDELINE", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else super.onBackPressed()
        } else super.onBackPressed()
    }

    /**
     * Only GONE counts as hidden, so an INVISIBLE container still counts as a showing panel.
     */
    fun isNoPanelShowing() = binding.guideContainer.visibility == View.GONE && binding.fragmentSetting.visibility == View.GONE

    /**
     * Pending welcome-message callbacks are cleared on every click before dispatch. The onboarding
     * container also routes clicks here, but its id matches no branch, so such clicks only clear
     * those callbacks.
     */
    override fun onClick(view: View?) {
        welcomeMessageController.handler.removeCallbacksAndMessages(null)
        when (view?.id) {
            R.id.dump_welcome -> {
                // The welcome placeholder only acts while the welcome message is active. It then
                // clears the flag, dismisses the bubble and closes the screen.
                if (welcomeMessageController.isFromWelcomeMessage) {
                    UserActionTracker.trackAction(12)
                    welcomeMessageController.isFromWelcomeMessage = false
                    welcomeMessageController.dismiss()
                    finish()
                }
            }
            // A counted mic click resets the error ASR policy to the default and asks for location
            // to resume. The activate source records whether the guideline was open when the mic
            // was pressed.
            R.id.assistant_btn -> {
                resetGuidelineSelection()
                if (System.currentTimeMillis() - lastClickTime > clickDebounceMs) {
                    presenter.setErrAsrPolicy(DefaultErrAsrPolicy())
                    lastClickTime = System.currentTimeMillis()
                    permissionController.shouldResumeLocationRequest = true
                    UserActionTracker.trackAction(5)
                    if (isGuidelineVisible()) {
                        activateAssistant("kiki_button_guideline")
                    } else {
                        activateAssistant("kiki_button")
                    }
                }
            }
            // An open welcome message is finished with code 8 first. The guideline toggles only
            // for a logged-in user, after cancelling the session; otherwise a toast asks for
            // login.
            R.id.btn_expand -> {
                if (welcomeMessageController.isFromWelcomeMessage) {
                    welcomeMessageController.finishWelcome(false, 8)
                }
                if (authPresenter.getAuthenInfo() != null) {
                    UserActionTracker.trackAction(8)
                    presenter.cancel()
                    showGuideline()
                } else {
                    Toast.makeText(this, R.string.gotech_login_require, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.iv_settings -> {
                isLoggingIn = false
                UserActionTracker.trackAction(9)
                cancelManager.cancelAllJob()
                showSettings(null)
            }
            // Tapping the background with a panel open cancels the session and fades the voice
            // root out over 300 ms, unless it is hidden or already animating. With no panel open
            // it closes the screen.
            R.id.root_gotech_voice -> {
                UserActionTracker.trackAction(0)
                if (!isNoPanelShowing()) {
                    presenter.cancel()
                    if (binding.rootGotechVoice.visibility == View.VISIBLE && !isRootVoiceAnimating) {
                        val valueAnim =
                            AlphaAnimation(1.0f, 0.0f).apply {
                                duration = 300L
                                interpolator = AccelerateInterpolator()
                                setAnimationListener(ViewAnimationListener(this@CarMainActivity))
                            }
                        binding.rootGotechVoice.startAnimation(valueAnim)
                    }
                } else {
                    this.finish()
                }
            }
        }
    }

    /**
     * Request code 1005 resumes the location-settings continuation with true only for RESULT_OK.
     * Code 2001 closes the screen on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1005) {
            val completion = permissionController.locationSettingContinuation
            completion.safeResume(resultCode == RESULT_OK)
        } else if (requestCode == 2002) {
            isOpeningZaloLogin = false
            if (resultCode == RESULT_OK) {
                // With no result data, the safe call yields null and toString gives the text
                // "null" as the id. A non-empty extra log that is not valid JSON becomes null
                // instead of failing the login.
                val zaloId = data?.getLongExtra("zaloid_key", 0L).toString()
                val reqId = (data?.getStringExtra("login_zalo_request_id") ?: "")
                val logZalo: String = data?.getStringExtra("login_zalo_extra_log_content") ?: ""
                val logZaloObj: JsonObject? = if (logZalo.length > 0) {
                    try {
                        JsonObject(logZalo)
                    } catch (e: Exception) {
                        null
                    }
                } else null
                lastZaloLoginResult = LoginZaloEvent(zaloId = zaloId, extraLogContent = logZaloObj, requestId = reqId, actionLogV2 = getNewActionLogV2())
                safeLog(1001) { lastZaloLoginResult.sendLog() }
                authPresenter.startAuthenticate(zaloId)
            } else {
                val exCode = data?.getIntExtra("login_zalo_fail_code", -1) ?: -1
                val exMsg = data?.getStringExtra("login_zalo_fail_reason") ?: "empty"
                val reqId = (data?.getStringExtra("login_zalo_request_id") ?: "")
                // A plain cancel with no fail code only clears the onboarding's pending-login flag
                // and sends no log.
                if (resultCode == RESULT_CANCELED && exCode == -1) {
                    val fragment = onboardingFragment
                    fragment?.apply {
                        val stateVM = onboardingStateVM
                        stateVM.pendingZaloLogin = false
                    }
                    return
                }
                val logZalo = data?.getStringExtra("login_zalo_extra_log_content") ?: ""
                val logZaloObj: JsonObject? = if (logZalo.length > 0) {
                    try {
                        JsonObject(logZalo)
                    } catch (e: Exception) {
                        null
                    }
                } else null
                // Fail code -7008, or a result without data, notifies the authenticate controller
                // and stops without logging or trying an anonymous user.
                if (exCode == -7008 || data == null) {
                    authenticateController.notifyLoginZaloFail()
                    return
                }
                // Any other failure is logged, with errors caught by safeLog, and authentication
                // falls back to tryAnonymousUser.
                lastZaloLoginResult = LoginZaloEvent(success = false, failCode = exCode, failReason = exMsg, extraLogContent = logZaloObj, requestId = reqId, actionLogV2 = getNewActionLogV2())
                safeLog(1001) { lastZaloLoginResult.sendLog() }
                lifecycleScope.launch { authPresenter.tryAnonymousUser() }
            }

        } else if (requestCode == 2001) {
            if (resultCode == RESULT_OK) finish()
        }
    }

    /**
     * For request code 1114 the last intent saved by AppLauncher is started again, whether or not
     * the permission was granted, and the screen then closes if no panel is showing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1114) {
            AppLauncher.lastIntent?.let {
                startActivity(it)
            }
            finishIfNeeded()
        }
    }

    /**
     * The delegate is resolved on this call. The returned log is marked with the current
     * mini-window state.
     */
    fun getNewActionLogV2(): ActionLogV2 {
        val actionLog: ActionLogV2 by inject()
        actionLog.is_mini_window = isMiniWindow
        return actionLog
    }

    /**
     * Only the selected row is redrawn, with selectedChild as the change payload, and only when
     * both indices are set. Both are then reset to -1, so a later reset does nothing.
     */
    fun resetGuidelineSelection() {
        val fragment = supportFragmentManager.findFragmentById(R.id.guide_container)
        if (fragment != null && fragment is GuidelineFragment) {
            val adapter = fragment.adapter
            if (adapter.selectedPosition >= 0 && adapter.selectedChild >= 0) adapter.notifyItemChanged(adapter.selectedPosition, adapter.selectedChild)
            adapter.selectedChild = -1
            adapter.selectedPosition = -1
        }
    }


    /**
     * The stored size is the per-dimension maximum of the stored and real display sizes, and it is
     * saved back. Mini window means both real dimensions are below those maxima. For example,
     * stored 1920x720 with real 960x720 is not mini (720 is not < 720), while real 960x500 is. On
     * the first run the stored 0x0 becomes the real size, which is not mini.
     */
    fun updateWindowSize() {
        if (window == null) return
        val displayMetrics = DisplayMetrics()
        window!!.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val dm = DisplayMetrics()
        val savedWidth = keyValueDBService.getIntValue("extra:key_window_width", 0)
        val savedHeight = keyValueDBService.getIntValue("extra:key_window_height", 0)
        dm.widthPixels = savedWidth
        dm.heightPixels = savedHeight
        val oldWidth = displayMetrics.widthPixels
        val oldHeight = displayMetrics.heightPixels
        screenWidth = max(savedWidth, oldWidth)
        screenHeight = max(dm.heightPixels, oldHeight)
        keyValueDBService.saveIntValue("extra:key_window_width", screenWidth)
        keyValueDBService.saveIntValue("extra:key_window_height", screenHeight)
        isMiniWindow = oldWidth < screenWidth && oldHeight < screenHeight
    }

    /**
     * Only the app's own scheme counts. For host settings, path /request_help opens the FAQ page
     * and any other path opens plain settings. For host guideline the guideline opens. Both set
     * ignoreNextActivate and open the panel after 250 ms.
     */
    fun executeDeepLink(intent: Intent?): KResult<Unit> {
        if (intent != null) {
            val uri = intent.data
            if (uri != null) {
                // A different scheme makes takeIf yield null, so control falls to the unsupported
                // result below. An intent without data, or no intent at all, gives the not-exist
                // error instead.
                uri.takeIf { it.scheme == "kikiassistant" }?.host?.let {
                    return if (it == "settings") {
                        val fragmentToNavigate = when (uri.path) {
                            "/request_help" -> {
                                NavDestination.FaqSetting.INSTANCE
                            }
                            else -> null
                        }
                        ignoreNextActivate = true
                        lifecycleScope.launch {
                            delay(250)
                            showSettings(fragmentToNavigate)
                        }
                        KSuccessResult(Unit)
                    } else if (it == "guideline") {
                        ignoreNextActivate = true
                        lifecycleScope.launch {
                            delay(250)
                            showGuideline()
                        }
                        KSuccessResult(Unit)
                    } else KErrorResult(Throwable("Not supported deeplink"))
                }
                return KErrorResult(Throwable("Not supported deeplink"))
            }
        }
        return KErrorResult(Throwable("Not exist deeplink"))
    }

    /**
     * The state view always goes idle. Only with no panel open is the mic disabled and the screen
     * closed 300 ms later, so a panel the user opened keeps the screen alive.
     */
    fun finishIfNeeded() {
        stateView.onAssistantIdle()
        if (isNoPanelShowing()) {
            setMicClickable(false)
            lifecycleScope.launch {
                delay(300)
                finish()
            }
        }
    }

    fun lastOrNewActionLog(): ActionLogV2 {
        if (!::lastActivateLogV2.isInitialized) {
            return getNewActionLogV2()
        }
        return lastActivateLogV2
    }

    /**
     * Precedence is an explicit activate_source extra, then touch screen, then shortcut, then
     * physical as the fallback. The shortcut case also sends a floating-button click log. The
     * result is written to the static source, the network interceptor and lastActivateSource.
     */
    fun resolveActivateSource() {
        val activeSource = when {
            intent?.getStringExtra("activate_source") != null -> {
                intent.getStringExtra("activate_source")!!
            }

            intent?.getBooleanExtra("from_touch_screen", false) == true -> {
                AnalyticsLogger.logAction("software_touch2")
                "software_touch"
            }

            intent?.getBooleanExtra("from_shortcut", false) == true -> {
                AnalyticsLogger.logAction("shortcut_touch")
                getNewActionLogV2().newButtonClickLog("floating_button").sendLog()
                "shortcut_touch"
            }

            else -> {
                AnalyticsLogger.logAction("physical_touch2")
                "physical_touch"

            }
        }
        activateSource = activeSource
        KikiNetworkRequestInterceptor.activateSource = activeSource
        lastActivateSource = activateSource
    }



    /**
     * The activation hook is reset to a no-op on every launch. The checked flavor tells the boot
     * service about location before anything else, so on the activation path that flavor sends the
     * intent twice.
     */
    fun launchAssistant(source: String) {
        ActivationHooks.onActivated = {}
        if (BuildConfig.FLAVOR == "Norvale") {
            val requestLocationIntent = Intent(this@CarMainActivity, KikiBootService::class.java)
            requestLocationIntent.action = "bootservice.locationok"
            startService(requestLocationIntent)
        }
        // Activation needs all three: a logged-in user, finished onboarding and no pending user
        // consent. Anything else goes to onboarding.
        if (authPresenter.getAuthenInfo() != null
            && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("onboarding_show", false)
            && !getKoin().get<UserConsentUseCase>().isNeedToShowUserConsent()
        ) {
            val appUpdater = AppUpdater(this, melveNixService, appUpdateManager)
            lifecycle.addObserver(appUpdater)
            var isUpdateShowing = false
            val updaterActivity = this
            // The daily update check runs only outside a welcome-message launch and with network.
            // When it shows an update, activation is skipped entirely.
            if (!updaterActivity.welcomeMessageController.isFromWelcomeMessage && NetworkTools.isNetworkAvailable(updaterActivity)) {
                val updateManager = appUpdateManager
                updateManager.setListener(appUpdater)
                updateManager.setCheckReason("daily_check")
                isUpdateShowing = updateManager.checkAndShowUpdate()
            }
            if (isUpdateShowing) return
            AnalyticsLogger.logEvent("wh_u_in_event", WakeUpInputLogger("activate"))
            val requestLocationIntent = Intent(this@CarMainActivity, KikiBootService::class.java)
            requestLocationIntent.action = "bootservice.locationok"
            startService(requestLocationIntent)
            activateAssistant(source)
        } else {
            AnalyticsLogger.logEvent("wh_u_in_event", WakeUpInputLogger("onboarding"))
            showOnboarding()
        }
    }

    /**
     * The local flag is assigned before the Koin lookup, so it is still updated if resolving
     * AssistantSessionState throws.
     */
    fun setNotCancelAssistantWhenDismissUI(setNotCancelAllAsst: Boolean) {
        val canCancel = !setNotCancelAllAsst
        try {
            isCanCancelAllAsstWhenDismissUI = canCancel
            getKoin().get<AssistantSessionState>().notCancelAssistant = setNotCancelAllAsst
        } catch (e: Exception) {

        }
    }

    /**
     * Asks for notification access only after onboarding has been shown, while the listener is
     * disabled, and while the onboarding access state is not a Phase.Group.
     */
    fun needRequestNotificationAccess(): Boolean {
        val perm = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("onboarding_show", false)
        return perm && !NotificationUtils.isNotificationListenerEnabled(packageName, contentResolver)
                && settingUseCase.getOnboardingNotificationAccessState() !is Phase.Group
    }

    /**
     * Closes the guideline if it is showing, otherwise opens it.
     */
    fun showGuideline() {
        // Closing requires the visible container to hold a fragment tagged as the guideline.
        // Otherwise the guideline opens, which means a visible container holding some other
        // fragment also gets a fresh guideline.
        if (binding.guideContainer.visibility == View.VISIBLE && supportFragmentManager.findFragmentById(R.id.guide_container)?.tag == "EXTRA:GUIDELINE") {
            cancelSession()
            supportFragmentManager.popBackStack("EXTRA:GUIDELINE", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            // Tapping the open container also cancels the session, with a 200 ms debounce. The
            // fade-in runs through animateGuidePanel, whose end action pins alpha to 1 and idles
            // the mic view.
            cancelSession()
            binding.guideContainer.setDebouncedClickListener(200L) {
                cancelSession()
            }
            binding.guideContainer.visibility = View.VISIBLE
            AnalyticsLogger.logAction("view_guideline2")
            val listener: (Float) -> Unit = { value ->
                binding.guideContainer.alpha = value
            }
            animateGuidePanel({
                binding.guideContainer.alpha = 1.0f
                cancelSession()
                if (binding.assistantBtn.state != 0)
                    stateView.onAssistantIdle()
            }, listener)
            val guidelineFragment = GuidelineFragment()
            // Removing before adding keeps a single copy of the shared listener, however often a
            // panel opens.
            supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
            supportFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.transalte_from_bottom_to_top,
                    R.anim.translate_from_top_to_bottom,
                    R.anim.translate_from_top_to_bottom,
                    R.anim.translate_from_top_to_bottom
                )
                .replace(R.id.guide_container, guidelineFragment, "EXTRA:GUIDELINE")
                .addToBackStack("EXTRA:GUIDELINE")
                .commit()
        }

    }

    /**
     * The session is cancelled even when settings are already open and the method then returns.
     * Otherwise the guideline is popped first, so only one panel is open at a time.
     */
    fun showSettings(destination: NavDestination?) {
        cancelSession()
        if (binding.fragmentSetting.visibility == View.VISIBLE) {
            return
        }
        supportFragmentManager
            .popBackStack(
                "EXTRA:GUIDELINE",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        binding.fragmentSetting.visibility = View.VISIBLE
        supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
        supportFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
        if (binding.assistantBtn.state != 0)
            stateView.onAssistantIdle()
        // The compact FragmentSettings is used only off the checked flavor on small screens;
        // otherwise the header layout.
        val fragment: Fragment = if (BuildConfig.FLAVOR != "Norvale" && !isLargeScreen()) {
            FragmentSettings()
        } else {
            SettingsHeaderFragment()
        }
        // A deep-link destination reaches the settings fragment as the destination argument. A
        // plain settings click passes null and adds no arguments.
        destination?.let {
            fragment.arguments = bundleOf("destination" to it)
        }
        supportFragmentManager
            .addFragmentFade(
                container = R.id.fragment_setting,
                addToBackStack = true,
                fragment = fragment,
                tag = "SettingsBackStack",
                backstackName = "SettingsBackStack",
                overridePrev = true,
            )
        AnalyticsLogger.logAction("view_setting")
    }

    /**
     * Stops speech output and cancels a running assistant session.
     */
    fun cancelSession() {
        // Runs later on lifecycleScope, so callers continue before the cancel happens. The mic is
        // disabled while a running session is cancelled, and a mic view in any non-zero state is
        // set back to idle.
        lifecycleScope.launch {
            melveNixService.stop()
            if (presenter.isRunning()) {
                setMicClickable(false)
                presenter.cancel()
                stateProcessorHandler.removeCallbacksAndMessages(null)
                stateView.onAssistantIdle()
                setMicClickable(true)
            }
            if (binding.assistantBtn.state != 0) {
                stateView.onAssistantIdle()
            }
        }

    }

    fun setMicClickable(clickable: Boolean) {
        binding.assistantBtn.isClickable = clickable
    }

    /**
     * The block is cancelled with the activity's lifecycle scope when the activity is destroyed.
     */
    fun runOnLifecycleScope(block: suspend () -> Unit) {
        lifecycleScope.launch {
            block()
        }
    }

    /**
     * Starts only when the animator is not running and either the welcome placeholder is visible
     * or the voice container is not fully shown. For example, a visible container at alpha 0.5
     * animates, while a visible container at alpha 1 with the placeholder gone does not.
     */
    fun startCollapseAnimation() {
        val isExpandFragmentShowing = binding.containerGotechVoice.visibility == View.VISIBLE && binding.containerGotechVoice.alpha == 1.0f
        if (!collapseAnimator.isRunning && (binding.dumpWelcome.visibility == View.VISIBLE || !isExpandFragmentShowing)) {
            binding.dumpWelcome.visibility = View.GONE
            collapseAnimator.start()
        }
    }

    /**
     * Any running property animation on the panel is cancelled. The panel then animates only from
     * rest at 0, and from=2 sends it toward the _50dp offset.
     */
    fun animateGuidePanel(action: () -> Unit, listener: (Float) -> Unit) {
        resetGuidelineSelection()
        binding.guidePanel.animate().cancel()
        if (binding.guidePanel.translationY == 0f) {
            animatePanel(2, listener, action)
        }
    }

    /**
     * from 1 targets translation 0 and any other value the _50dp offset. Update fractions reach
     * the listener through FractionUpdateListener, and the end action runs through
     * TranslationAnimatorListener.
     */
    fun animatePanel(
        from: Int,
        listener: (Float) -> Unit,
        action: () -> Unit
    ) {
        val toTranslation = if (from == 1) {
            0f
        } else {
            resources.getDimension(R.dimen._50dp)
        }
        binding.guidePanel.animate().setDuration(
            resources.getInteger(R.integer.anim_duration_fast).toLong()
        ).setListener(
            TranslationAnimatorListener(
                this,
                toTranslation,
                action
            )
        ).setUpdateListener(
            FractionUpdateListener(listener)
        ).translationY(toTranslation).start()
    }

    /** Stops a view animation still running on the guide panel. */
    fun clearGuideAnimation() = binding.guidePanel.clearAnimation()

    /**
     * Requests the location and microphone permissions when needed, then starts listening.
     */
    fun startAssistant(source: String) {
        // On API 28 and up, outside the checked flavor, location or overlay permissions still
        // pending are recorded as requested. Note that activateAssistant calls this with an empty
        // source.
        var needToRequestPermissionForUsingLocationService = permissionController
        val canRequestLocation: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && BuildConfig.FLAVOR != "Norvale"
        if (canRequestLocation) {
            val needLocationPermission = needToRequestPermissionForUsingLocationService.needRequestLocationPermission(this@CarMainActivity)
            if (PermissionController.isLocationPermissionPending(this@CarMainActivity)) {
                needToRequestPermissionForUsingLocationService.permissionRepo.requestedPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (PermissionController.isDrawOverlayPermissionPending(this@CarMainActivity)) {
                needToRequestPermissionForUsingLocationService.permissionRepo.requestedPermission("extra:key_draw_other_app_permission_max_speed")
            }
            // When location is needed, the result callback re-enters activateAssistant and this
            // call returns, so listening starts only after the permission flow. The permission
            // request itself, which may kill the app, runs only when a re-check still needs it.
            if (needLocationPermission) {
                // activation continues once the location permission flow returns
                needToRequestPermissionForUsingLocationService.onLocationPermissionResult = { _: Boolean ->
                    activateAssistant("location_permission")
                }
                if (needToRequestPermissionForUsingLocationService.needRequestLocationPermission(this@CarMainActivity)) {
                    needToRequestPermissionForUsingLocationService.permissionRepo.alreadyRequestedPermission("extra:key_ask_max_speed_permission")
                    needToRequestPermissionForUsingLocationService.permissionRepo.requestedPermission("extra:key_draw_other_app_permission_max_speed")
                    needToRequestPermissionForUsingLocationService.requestPermissions(true, showDialog = false, killApp = true)
                }
                needToRequestPermissionForUsingLocationService.permissionRepo.requestedPermission("extra:key_ask_max_speed_permission")
                return
            }
        } else if (needToRequestPermissionForUsingLocationService.needRequestLocationPermission(this@CarMainActivity)) {
            // On older APIs or the checked flavor, a needed location permission instead posts the
            // draw-over-apps request to the UI handler and returns without listening.
            val openSettingForDrawPermission = DrawOverAppsPermissionRequest(needToRequestPermissionForUsingLocationService)
            MainUiHelper.uiHandler.post(RunOnActivityRunnable(openSettingForDrawPermission))
            return
        }
        needToRequestPermissionForUsingLocationService = permissionController
        // Without network it reports error -498 and closes the screen when no panel is open, as
        // activateAssistant does. With network it clears the login flag, logs daily_open at most
        // once per day via checkDailyFlag, and starts listening with a fresh action log carrying
        // the screen and app start times.
        val startListening: () -> Unit = {
            if (!NetworkTools.isNetworkAvailable(this@CarMainActivity)) {
                presenter.setActionLog(lastActivateLogV2)
                AnalyticsLogger.logAction("network_issue")
                lifecycleScope.launch(Dispatchers.Main) {
                    setMicClickable(false)
                    presenter.notifyErrorFromOutside(-498)
                    finishIfNeeded()
                }
            } else {
                isLoggingIn = false
                val (shouldLogDailyOpen, lastDayLog) = SplitScreenLauncher.checkDailyFlag(this@CarMainActivity, "daily_open")
                if (shouldLogDailyOpen) {
                    val bundle = Bundle()
                    bundle.putString("uuid", FirstTimeStore.getDeviceUuid(App.getApp()))
                    bundle.putString("zid", AnalyticsLogger.zaloId)
                    bundle.putString("last_day_log", lastDayLog)
                    bundle.putString("cur_day_log", SplitScreenLauncher.todayDateString())
                    bundle.putString("installed_day_log", FirstTimeStore.getInstalledDay(App.getApp()))
                    bundle.putInt("app_version", 24060402)
                    AnalyticsLogger.logBundle(bundle, "daily_open")
                }
                lastActivateLogV2 = getNewActionLogV2()
                lastActivateLogV2.assignStartScreenTime(createdAtMillis, createdAtElapsed)
                val app = application as App
                lastActivateLogV2.assignStartAppTime(app.appStartMillis, app.appStartElapsed)
                presenter.startAssistantListen(
                    "gotech",
                    applicationContext,
                    lastActivateLogV2,
                    source,
                    pluginController,
                )
            }
        }
        // startListening is handed to the mic permission listener; this method never calls it
        // directly. When the permission check passes, the activate info fetch is launched and its
        // job kept.
        val pass = PermissionUtils.requestPermission(
            this@CarMainActivity,
            Manifest.permission.RECORD_AUDIO,
            MicPermissionDialogListener(needToRequestPermissionForUsingLocationService, this@CarMainActivity, startListening)
        )
        if (pass) {
            val job = lifecycleScope.launch {
                authPresenter.fetchActivateInfo()
            }
            activationJobs.add(job)
        }
    }

    /**
     * Nothing is shown during a welcome-message launch, and a second call while onboarding is
     * visible returns early. The container is made visible before the fragment is added.
     */
    fun showOnboarding() {
        if (welcomeMessageController.isFromWelcomeMessage) return

        if (onboardingFragment != null && binding.fragmentOnboarding.visibility == View.VISIBLE) {
            return
        }
        binding.fragmentOnboarding.visibility = View.VISIBLE
        binding.fragmentOnboarding.setOnClickListener(this)
        val isOpenForSwitchAccount = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("onboarding_show", false)
        // A fragment restored under the same tag is reused rather than added again. A new one
        // starts at the login state when onboarding was already shown before, which is a
        // switch-account case.
        val existingFragment =
            supportFragmentManager.findFragmentByTag("OnboardingFragment")
        val fragment: OnboardingFragment
        if (existingFragment != null && existingFragment is OnboardingFragment) {
            fragment = existingFragment
        } else {
            fragment = if (isOpenForSwitchAccount) {
                OnboardingFragment.newInstance(OnboardingState.LOGIN_ZALO)
            } else OnboardingFragment.newInstance(null)
            // if app is killed and activity is started again
            // fragment is not null and if user want to add fragment again, it throws crash
            try {
                supportFragmentManager
                    .addFragmentFade(
                        container = R.id.fragment_onboarding,
                        addToBackStack = false,
                        fragment = fragment,
                        tag = "OnboardingFragment",
                    )
            } catch (t: Throwable) {
            }
        }
        // Reused or new, the fragment always gets the auth presenter, voice service and one fresh
        // action log shared by the fragment and its presenter.
        onboardingFragment = fragment
        fragment.presenter.authPresenter = authPresenter
        fragment.presenter.voiceService = melveNixService
        val actionLog = getNewActionLogV2()
        fragment.actionLog = actionLog
        fragment.presenter.actionLogger = actionLog
    }

    /**
     * The flag keeps onStop from finishing while the login screen is open. The result returns
     * through onActivityResult with request code 2002, and the screen change uses platform fade
     * animations.
     */
    override fun onRequestLoginZalo() {
        isOpeningZaloLogin = true
        val bundle = Bundle()
        bundle.putString("uuid", FirstTimeStore.getDeviceUuid(App.getApp()))
        val time = Calendar.getInstance().time
        // The day string uses the default locale, so month names follow the device language.
        val currentDay = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(time)
        bundle.putString("cur_day_log", currentDay)
        bundle.putString("installed_day_log", FirstTimeStore.getInstalledDay(App.getApp()))
        bundle.putInt("app_version", 24060402)
        AnalyticsLogger.logBundle(bundle, "login")
        startActivityForResult(Intent(this, FakeLoginZaloActivity::class.java), 2002)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Starts the assistant, or shows the notification access dialog or the onboarding screen when needed.
     */
    fun activateAssistant(activateSource: String) {

        // Showing the dialog sets notificationRequested, so onResume activates again after the
        // user returns from the settings screen. The checks after this one are skipped until then,
        // which leaves an ignoreNextActivate flag set.
        if (needRequestNotificationAccess()) {
            notificationRequested = true
            notificationDialog?.dismiss()
            val dialog = createNotificationDialog()
            notificationDialog = dialog
            dialog.showDialog(this.supportFragmentManager)
            return
        }
        // A mini-window welcome bubble is dismissed, but startNotListen still blocks activation.
        if (welcomeMessageController.isMiniWindow) {
            welcomeMessageController.dismiss()
        }
        if (welcomeMessageController.startNotListen) return
        // The one-shot flag from a deep link is consumed here, so only the first activation after
        // the link is skipped.
        if (ignoreNextActivate) {
            ignoreNextActivate = false
            return
        }
        // Without network, error -498 is reported to the presenter on the main dispatcher, with
        // the mic disabled, and the screen closes if no panel is open.
        if (!NetworkTools.isNetworkAvailable(this)) {
            presenter.setActionLog(lastActivateLogV2)
            AnalyticsLogger.logAction("network_issue")
            lifecycleScope.launch(Dispatchers.Main) {
                setMicClickable(false)
                presenter.notifyErrorFromOutside(-498)
                finishIfNeeded()
            }
            return
        }
        // The parameter shadows the companion's activateSource, so only lastActivateSource takes
        // the passed value. A user without auth info has the welcome flag cleared so
        // showOnboarding does not return early.
        authPresenter.checkNeedLogin { }
        if (authPresenter.getAuthenInfo() != null) {
            lastActivateSource = activateSource
            startAssistant("")
        } else {
            welcomeMessageController.isFromWelcomeMessage = false
            showOnboarding()
        }

    }


    /**
     * Dialog asking the user to grant notification access.
     */
    fun createNotificationDialog(): ConfirmDialog {
        // The dialog cannot be cancelled by tapping outside, so the user has to pick one of its
        // buttons.
        val confirmDialog = LoggedDialog(getNewActionLogV2(), 0).apply {
            isCancelable = false
            setTitle(R.string.notification_listener_service)
            setMessage(R.string.notification_listener_service_explanation)
        }
        // When the listener settings screen cannot be opened, a second dialog explains the failure
        // instead. Rejecting logs the refusal and clears notificationRequested, so onResume does
        // not activate again.
        return confirmDialog.setPositiveButton(R.string.notification_approve) {
            if (!PermissionUtils.openNotificationListenerSettings(this@CarMainActivity)) {
                ConfirmDialog().apply {
                    setTitle(R.string.request_permission_fail_title)
                    message = Html.fromHtml(this@CarMainActivity.getString(R.string.request_permission_notification_fail_msg))
                    setNegativeButton(null as String?, null)
                    setPositiveButton(R.string.understood, null)
                    showDialog(this@CarMainActivity.supportFragmentManager)
                }
            }
        }.setNegativeButton(R.string.notification_reject) {
            AnalyticsLogger.logAction("notification_not_allow")
            notificationRequested = false
        }.apply {
            // Any dismissal, by either button or otherwise, cancels the running session.
            dismissListener = {
                cancelSession()
            }
        }
    }

    /**
     * Returns false when no fragment carries the guideline tag, and otherwise that fragment's
     * isVisible.
     */
    fun isGuidelineVisible(): Boolean {
        var visibility = false
        val guidelineFragment = supportFragmentManager.findFragmentByTag("EXTRA:GUIDELINE")
        guidelineFragment?.let {
            visibility = guidelineFragment.isVisible
        }
        return visibility
    }



    // The names the controllers and helpers call these members by.
    val assistantPresenter: AssistantContract.Presenter get() = presenter

    fun createActionLog(): ActionLogV2 = getNewActionLogV2()

    fun currentActionLog(): ActionLogV2 = lastOrNewActionLog()

    fun runInScope(block: suspend () -> Unit) = runOnLifecycleScope(block)

    fun startLoginZalo() = onRequestLoginZalo()

    /** Set by AuthenticateController while a finished login still waits for onboarding to close. */
    var pendingActivate = false

    /** Shown only while this flag is on; ShortcutController reads it. */
    val canShowShortcut = AtomicBoolean(true)

    /** The account id of the last account login, logged with the assistant login event. */
    /**
     * The user id between the device id and the time in a session id, as the welcome message's
     * session id has it; empty when the id provider throws.
     */
    private fun sessionTag(): String = try {
        get<IDProviderService>().getUserId()
    } catch (_: Exception) {
        ""
    }

    /**
     * Empty until a login result has been received by this activity instance. A success result
     * without data stores the text "null" as the id.
     */
    fun loginSource(): String = if (::lastZaloLoginResult.isInitialized) lastZaloLoginResult.zaloId else ""

    /** Clears onboarding_show, so the next launch goes through onboarding again. */
    fun setOnboardingFlagOff() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("onboarding_show", false).apply()
    }

    /**
     * These static fields outlive any one activity instance. updateWindowSize writes the screen
     * size, each onCreate writes sessionId, and welcomeSessionId is only read here.
     */
    companion object {
        @JvmField
        var screenWidth: Int = 0

        @JvmField
        var screenHeight: Int = 0
        @JvmField
        var sessionId: String = ""
        @JvmField
        var lastActivateSource: String = ""
        @JvmField
        var welcomeSessionId: String = ""
        /**
         * Default matches the fallback in resolveActivateSource; static because the action-log
         * factory and AssistantStateView read it without an activity at hand.
         */
        @JvmField
        var activateSource = "physical_touch"

        @JvmStatic
        fun safeLog(code: Int, log: () -> Unit) {
            try {
                log()
            } catch (e2: Exception) {
                AnalyticsLogger.logEvent("real_time_error_event", RealTimeErrorLogger(code, e2.message ?: "empty"))
            }
        }

    }

    /**
     * Directive handlers get the log of the current activation, or a new one before the first
     * activation has stored one.
     */
    override val currentActionLogV2: ActionLogV2 get() {
        return lastOrNewActionLog()
    }

    /**
     * Turns off cancelling on UI dismissal, so the next onStop leaves the assistant session
     * running until onCreate or onNewIntent resets it.
     */
    override fun setNotCancelAssistantWhenDismissUI() {
        setNotCancelAssistantWhenDismissUI(true)
    }

}
