/*
 * Drives an onboarding sequence shown by a fragment: it picks the step to show, renders it, saves
 * it and plays a local voice clip for it. runOnboarding is the entry point. It uses pendingState
 * if set; otherwise it runs any needed storage migration and reads the saved state from the
 * key-value DB, then handles the notification step specially before calling moveOnboarding. Three
 * per-state tables steer the flow: nextStateDefaultMap gives the default next step, hideMap
 * removes steps from the visible sequence and dot indicator, and skipMap reports whether a step's
 * requirement is already met. Voice clips stay silent until checkUpdateDone clears
 * updateCheckPending and starts the flow.
 */
package app.onboarding4

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment
import ai.zalo.kiki.auto.utils.NotificationUtils
import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.AuthenticateContract
import ai.zalo.kiki.core.app.consent.UserConsentUseCase
import ai.zalo.kiki.core.app.directive_handler.specific.permission.IPermissionPreCondition
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import app.auto.OnboardingStatus
import androidx.core.text.HtmlCompat
import app.onboarding2.ReloadOnboardingStateAction
import app.onboarding2.RequestStateAction
import app.onboarding3.OnboardingState
import app.onboarding3.OnboardingStateMapper
import app.onboarding3.OnboardingViewModel
import androidx.preference.PreferenceManager
import androidx.core.content.ContextCompat
import ai.zalo.kiki.core.data.network.NetworkTools
import app.ui.model.Phase
import app.ui.settings.LoggedDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.annotation.RawRes
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.LinkedList
import java.util.Stack
import kotlinx.coroutines.CoroutineScope

/**
 * Open so subclasses can replace skipMap, hideMap and the step-count methods; dependencies come
 * from Koin lazily, so none is resolved until first use.
 */
open class OnboardingPresenter(
    private val view: OnboardingFragment
) : KoinComponent {

    val fragment: OnboardingFragment get() = view
    var authPresenter: AuthenticateContract.Presenter? = null
    var voiceService: MelveNixService? = null

    // State to run next; when null it is read from storage.
    var pendingState: OnboardingState? = null
    var isResumed = false
    /**
     * While true, notifyLocalVoice drops clips; checkUpdateDone sets it to false before the
     * runOnboarding it launches.
     */
    var updateCheckPending = true
    var actionLogger: ActionLogV2? = null

    // Timestamps per onboarding state.
    val stateTimestamps: MutableMap<OnboardingState, Long> by lazy { mutableMapOf() }
    /**
     * Keyed by the state being left: moveOnboarding reads the view model's current state before
     * showState is called.
     */
    val eventTimestamps: Lazy<MutableMap<OnboardingState, Long>> = lazy { mutableMapOf() }

    /**
     * Resolved on first access under a lock; appService is kept as a Lazy and read through .value
     * inside the IO-dispatched helpers.
     */
    val keyValueDb: KeyValueDBService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    val appService: Lazy<OnboardingStatus> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    val userConsent: UserConsentUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    /**
     * FINISH has no entry, which is how moveOnboarding knows to run updateFinishState instead of a
     * clip.
     */
    private val voiceMap = hashMapOf(
        OnboardingState.START to R.raw.offline_onboarding_start,
        OnboardingState.REQUIRE_NOTIFICATION to R.raw.offline_onboarding_music,
        OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION to R.raw.offline_onboarding_draw_over_app,
        OnboardingState.REQUIRE_INSTALL_APP to R.raw.offline_onboarding_install_app,
        OnboardingState.REQUIRE_PERMISSION to R.raw.offline_onboarding_request_permission,
        OnboardingState.LOGIN_ZALO to R.raw.offline_onboarding_login_zalo,
    )

    /**
     * Resolved through the fragment's Koin accessor rather than this component's.
     */
    val iPermissionPreCondition: IPermissionPreCondition by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { view.get() }

    /**
     * Each predicate returns true when that step's requirement is already met; START and FINISH
     * are never met, so loadUpdateFinishState leaves them out.
     */
    open val skipMap: HashMap<OnboardingState, () -> Boolean> = hashMapOf<OnboardingState, () -> Boolean>(
        OnboardingState.START to { false },
        OnboardingState.REQUIRE_NOTIFICATION to { isNotificationAccessGranted() },
        OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION to { canDrawOtherApp() },
        OnboardingState.REQUIRE_INSTALL_APP to ::skipRequestInstallPermission,
        OnboardingState.REQUIRE_PERMISSION to ::allPermissionGranted,
        OnboardingState.LOGIN_ZALO to ::alreadyLogin,
        OnboardingState.FINISH to { false },
    )

    /**
     * FINISH maps to itself, so following this chain always stops there.
     */
    private val nextStateDefaultMap = hashMapOf(
        OnboardingState.START to OnboardingState.REQUIRE_PERMISSION,
        OnboardingState.REQUIRE_PERMISSION to OnboardingState.REQUIRE_NOTIFICATION,
        OnboardingState.REQUIRE_NOTIFICATION to OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION,
        OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION to OnboardingState.REQUIRE_INSTALL_APP,
        OnboardingState.REQUIRE_INSTALL_APP to OnboardingState.LOGIN_ZALO,
        OnboardingState.LOGIN_ZALO to OnboardingState.FINISH,
        OnboardingState.FINISH to OnboardingState.FINISH,
    )

    /**
     * Every enum value needs an entry because the step methods dereference these lookups with !!,
     * and a missing key throws NullPointerException.
     */
    open val hideMap: HashMap<OnboardingState, () -> Boolean> = hashMapOf<OnboardingState, () -> Boolean>(
        OnboardingState.START to { false },
        OnboardingState.REQUIRE_NOTIFICATION to { false },
        OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION to { Build.VERSION.SDK_INT < Build.VERSION_CODES.M },
        OnboardingState.REQUIRE_INSTALL_APP to { false },
        OnboardingState.REQUIRE_PERMISSION to { false },
        OnboardingState.LOGIN_ZALO to { false },
        OnboardingState.FINISH to { false },
    )

    /**
     * Outer key is the target version and inner key the source version; runMigrations walks these
     * edges backward from the current version.
     */
    private val migrationChain = hashMapOf(
        1 to hashMapOf<Int, () -> Unit>(
                0 to ::migrate0To1,
        )
)

    /**
     * Số step không bị ẩn (theo hideMap).
     * Bằng 0 khi state đang chờ là LOGIN_ZALO.
     */
    open fun getRemainingStepCount(): Int {
        if (pendingState == OnboardingState.LOGIN_ZALO) return 0
        // Hide predicates are evaluated on each call, so below API M the draw-over-apps step is
        // left out of the count.
        return OnboardingState.values().count { !hideMap[it]!!.invoke() }
    }

    /**
     * Index của state trong số các step không bị ẩn.
     */
    open fun getVisibleStepIndex(state: OnboardingState): Int {
        // Starts at -1 so the first visible state gets index 0; a hidden state reports the index
        // of the nearest visible state before it, or -1 if there is none. Example: visible,
        // hidden, visible gives 0, 0 and 1.
        var idx = -1
        for (s in OnboardingState.values()) {
            if (!hideMap[s]!!.invoke()) {
                idx++
            }
            if (s == state) return idx
        }
        return idx
    }

    /**
     * Tìm bước kế tiếp không bị ẩn theo nextStateDefaultMap.
     */
    fun getNextVisibleStep(state: OnboardingState): OnboardingState {
        // With the default tables the loop ends at FINISH, which is never hidden. Example below
        // API M: from REQUIRE_NOTIFICATION the next step, REQUIRE_DRAW_OTHER_APP_PERMISSION, is
        // hidden, so REQUIRE_INSTALL_APP is returned.
        var next = nextStateDefaultMap[state]!!
        while (hideMap[next]!!.invoke()) {
            next = nextStateDefaultMap[next]!!
        }
        return next
    }

    fun notifyLocalVoice(@RawRes resId: Int) {
        // Clips are dropped, not queued, while the update check is pending; the coroutine runs in
        // the view lifecycle scope, so it is cancelled when the fragment's view is destroyed.
        if (!updateCheckPending) {
            view.viewLifecycleOwner.lifecycleScope.launch {
                voiceService?.playLocalVoiceWithDefaults(resId, "OFFLINE_ONBOARDING")
            }
        }
    }

    fun moveOnboarding(
        viewModel: OnboardingViewModel,
        state: OnboardingState,
        playVoice: Boolean,
    ) {
        // Screen-view: log under new state, persist, render, play voice
        // (or kick off finish-state update)
        actionLogger?.newScreenLog(state.toString())?.sendLog()
        // A hidden step shares its predecessor's dot because the visible index is used.
        view.binding.dotsIndicator.setIndicatorIndex(getVisibleStepIndex(state))
        eventTimestamps.value[viewModel.currentState] =  System.currentTimeMillis()
        stateTimestamps[state] = System.currentTimeMillis()
        viewModel.showState(state)
        // Saved on every move so that a later runOnboarding without pendingState resumes here.
        saveState(state)
        // When playVoice is false, the notification branch can show a step without its clip.
        if (voiceMap.containsKey(state)) {
            if (playVoice) {
                voiceMap[state]?.let { voiceId ->
                    notifyLocalVoice(voiceId)
                }
            }
        } else if (state == OnboardingState.FINISH) {
            // Reaching FINISH starts updateFinishState in the fragment's lifecycle scope instead
            // of a clip.
            view.lifecycleScope.launch {
                updateFinishState()
            }
        }
    }

    /**
     * False when no auth presenter has been set.
     */
    fun alreadyLogin() = authPresenter?.getAuthenInfo() != null
    /**
     * The mapper's integer code is stored as a string; runOnboarding parses it back with toInt.
     */
    fun saveState(state: OnboardingState) =
        keyValueDb.saveStrValue("onboarding_state", OnboardingStateMapper.toCode(state).toString())

    // Searches from the current version back to prevVersion, then runs the
    // collected migration steps in reverse order of the search.
    private fun runMigrations(prevVersion: Int) {
        keyValueDb.saveStrValue("onboarding_version_key", "1")
        val currentVersion = 1
        // Breadth-first search over migrationChain. Each queue entry pairs a version with the
        // steps collected on the way down to it, and each branch gets a cloned stack so sibling
        // branches do not share steps. Trace for prevVersion 0: (1, []) is polled,
        // migrationChain[1] enqueues (0, [migrate0To1]), and that entry then matches.
        val queue = LinkedList<Pair<Int, Stack<() -> Unit>>>()
        queue.add(Pair(currentVersion, Stack<() -> Unit>()))
        var chain = Stack<() -> Unit>()
        while (queue.isNotEmpty()) {
            val top = queue.poll()!!
            if (top.first == prevVersion) {
                chain = top.second
                break
            }
            migrationChain[top.first]?.forEach {
                val fork = top.second.clone() as Stack<() -> Unit>
                fork.add(it.value)
                queue.add(Pair(it.key, fork))
            }
        }
        // Steps are pushed from the newest version downward, so popping runs the step nearest
        // prevVersion first. If prevVersion is never reached, the stack stays empty and nothing
        // runs.
        while (chain.isNotEmpty()) {
            chain.pop()()
        }
    }

    // 0 -> 1: resets the state kept in preferences to START and stores the
    // state in the key-value DB, keeping only LOGIN_ZALO.
    private fun migrate0To1() {
        val preference = PreferenceManager.getDefaultSharedPreferences(get<Context>())
        val oldState = OnboardingStateMapper.fromCode(preference.getInt("onboarding_state", 1))
        // Setting the preference to the START code makes later runOnboarding calls read the stored
        // version key instead of forcing version 0 again.
        PreferenceManager.getDefaultSharedPreferences(get<Context>()).edit {
            putInt("onboarding_state", OnboardingStateMapper.toCode(OnboardingState.START))
        }
        // Only a saved LOGIN_ZALO survives; any other old state restarts onboarding at START.
        if (oldState == OnboardingState.LOGIN_ZALO) {
            saveState(OnboardingState.LOGIN_ZALO)
        } else {
            saveState(OnboardingState.START)
        }
    }

    fun checkUpdateDone(viewModel: OnboardingViewModel) {
        view.lifecycleScope.launch {
            // The flag is cleared inside the launched coroutine before runOnboarding, so the clip
            // for the state shown by this run can play.
            updateCheckPending = false
            runOnboarding(viewModel)
        }
    }

    fun isNotificationAccessGranted(): Boolean {
        val context = get<Context>()
        return NotificationUtils.isNotificationListenerEnabled(
            context.packageName,
            context.contentResolver,
        )
    }

    private fun canDrawOtherApp(): Boolean {
        val preCondition = iPermissionPreCondition
        // The step counts as met below API M, when the precondition reports this key as already
        // requested, or when overlays are allowed; the checks short-circuit in that order.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            preCondition.alreadyRequestedPermission(
                "extra:key_draw_other_app_permission_max_speed",
            ) || Settings.canDrawOverlays(get()))
    }

    private fun skipRequestInstallPermission() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            get<Context>().packageManager.canRequestPackageInstalls()
        } else {
            true
        }

    private fun allPermissionGranted() =
        PermissionController.requiredPermissions.all {
            ContextCompat.checkSelfPermission(
                get<Context>(),
                it,
            ) == PackageManager.PERMISSION_GRANTED
        }

    private fun showNotificationAccessDialog() {
        val fragment = view
        // Requires the fragment's actionLog to be set; the !! throws otherwise.
        LoggedDialog(fragment.actionLog!!, 5).apply {
            setTitle(R.string.application_is_not_granted_permission)
            // True below API P, which selects the speed-limit-unavailable message variant.
            val speedLimitUnavailable =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P || "VendorOne" == "VendorTwo"
            message = HtmlCompat.fromHtml(
                getStringRes(
                    if (!speedLimitUnavailable) {
                        R.string.notification_access_permission_is_missing
                    } else {
                        R.string.notification_access_permission_is_missing_speed_limit_unavailable
                    },
                ),
                0,
            )
            // The dialog cannot be cancelled, so the user leaves only through these two buttons:
            // accept is bound to ReloadOnboardingStateAction and later to RequestStateAction.
            setPositiveButton(R.string.accept_permission, ReloadOnboardingStateAction(fragment))
            setNegativeButton(R.string.later_and_continue, RequestStateAction(fragment))
            buttonStyle = 4
            setCancelable(false)
            showDialog(fragment.parentFragmentManager)
        }
    }

    // The notification step's questions to OnboardingStatus: the stored request phase, the
    // "step clicked" flag kept in the key-value store, and whether the config still asks for access.
    private fun OnboardingStatus.getNotificationPromptState(): Phase = getNotificationAccessState()
    private fun OnboardingStatus.getUnclickedNotificationPrompt(): Boolean =
        keyValueDb.getBoolOfKey("notification_step_clicked", false)
    private fun OnboardingStatus.setUnclickedNotificationPrompt(value: Boolean) =
        keyValueDb.saveBoolValue("notification_step_clicked", value)
    /**
     * Inverted: returns true only when isNotificationPermissionRequired() yields false.
     */
    private fun OnboardingStatus.checkAppNotificationPermission(): Boolean = isNotificationPermissionRequired() == false

    /** Stores [instance] as the notification step's request phase. */
    suspend fun OnboardingStatus.setNotificationAccessState(instance: Phase) {
        // Hands the coroutine's continuation to the callback-style overload. The lambda returns
        // either a direct result or the suspension marker; in the second case the coroutine
        // resumes when that overload resumes the continuation.
        suspendCoroutineUninterceptedOrReturn<Unit> { setNotificationAccessState(instance, it) }
    }

    /**
     * These wrappers move the status and key-value reads and writes off the caller's thread onto
     * Dispatchers.IO.
     */
    private suspend fun getNotificationPromptState(): Phase =
        withContext(Dispatchers.IO) { appService.value.getNotificationPromptState() }

    private suspend fun getUnclickedNotificationPrompt(): Boolean =
        withContext(Dispatchers.IO) { appService.value.getUnclickedNotificationPrompt() }

    private suspend fun checkAppNotificationPermission(): Boolean =
        withContext(Dispatchers.IO) { appService.value.checkAppNotificationPermission() }

    private suspend fun setUnclickedNotificationPrompt(value: Boolean) {
        withContext(Dispatchers.IO) { appService.value.setUnclickedNotificationPrompt(value) }
    }

    // ── core onboarding flow ──

    internal suspend fun runOnboarding(viewModel: OnboardingViewModel) {
        val ctx = get<Context>()
        // Migrations can run only on this path, when no caller has supplied pendingState.
        val state = pendingState ?: run {
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            // The stored version is only read while the preference still holds
            // the START code; otherwise migration starts from version 0.
            val prevVersion = if (prefs.getInt("onboarding_state", 1) == OnboardingStateMapper.toCode(OnboardingState.START)) {
                // A missing version key reads as 1, so no migration runs.
                keyValueDb.getStrOfKey("onboarding_version_key", "1").toInt()
            } else {
                0
            }
            if (prevVersion < 1) {
                runMigrations(prevVersion)
            }
            // Reads the code written by saveState; a value that is not numeric makes toInt throw
            // NumberFormatException.
            OnboardingStateMapper.fromCode(keyValueDb.getStrOfKey("onboarding_state", "1").toInt())
        }
        // Consume the value
        pendingState = null
        if (state != OnboardingState.REQUIRE_NOTIFICATION) {
            // Uses the enum's declaration order. At or after LOGIN_ZALO, a logged-in user who
            // still needs to give consent gets the consent screen, and the state is neither shown
            // nor saved.
            if (state >= OnboardingState.LOGIN_ZALO &&
                alreadyLogin() &&
                userConsent.isNeedToShowUserConsent()
            ) {
                view.lifecycleScope.launch {
                    view.showUserConsent()
                }
            } else {
                moveOnboarding(viewModel, state, true)
            }
        } else {
            // If access is granted and the flag is set, or access is not granted but the phase is
            // Group, the flow moves to the next visible step. In phase Third, a failed app
            // permission check shows the step without a clip and opens the access dialog only when
            // the flag is set. Any other phase shows the step, with its clip unless the phase is
            // Second.
            val notificationAccessGranted = NotificationUtils.isNotificationListenerEnabled(
                ctx.packageName,
                ctx.contentResolver,
            )
            val promptState = getNotificationPromptState()
            val unclickedPrompt = getUnclickedNotificationPrompt()
            if (notificationAccessGranted &&
                unclickedPrompt
            ) {
                moveOnboarding(viewModel, getNextVisibleStep(state), true)
            } else if (!notificationAccessGranted &&
                promptState is Phase.Group
            ) {
                moveOnboarding(viewModel, getNextVisibleStep(state), true)
            } else if (promptState is Phase.Third) {
                val granted = checkAppNotificationPermission()
                if (!granted) {
                    moveOnboarding(viewModel, state, false)
                    if (unclickedPrompt) {
                        showNotificationAccessDialog()
                    }
                } else {
                    moveOnboarding(viewModel, state, true)
                }
            } else {
                moveOnboarding(viewModel, state, promptState !is Phase.Second)
            }
        }
        // Cleared after every run, including non-notification states, so a set flag affects only
        // the next run.
        setUnclickedNotificationPrompt(false)
    }

    /** The login failed or was cancelled: the login step takes clicks again. */
    fun hideOnboarding(viewModel: OnboardingViewModel) {
        viewModel.pendingZaloLogin = false
    }

    /** Network available: the consent step goes on to the next step, else it only plays the done clip. */
    val isOnlineMode: Boolean get() = NetworkTools.isNetworkAvailable(get<Context>())

    /** The finish step succeeds when every visible step between start and finish is satisfied. */
    fun loadUpdateFinishState(): Boolean = skipMap.filterKeys {
        // START and FINISH are excluded because their predicates are always false; if no steps
        // remain, the result is true.
        it != OnboardingState.START && it != OnboardingState.FINISH && !hideMap[it]!!.invoke()
    }.all { it.value.invoke() }

    suspend fun setNotificationStepClicked(clicked: Boolean) {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, SetNotificationStepClickedAction(this, clicked, null) as suspend CoroutineScope.() -> Unit)
    }
}
