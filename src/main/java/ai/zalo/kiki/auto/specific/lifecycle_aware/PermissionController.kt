package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.core.app.directive_handler.specific.permission.IPermissionPreCondition
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import app.auto.lifecycle.DrawOverAppsPermissionRequest
import app.auto.lifecycle.LocationPermissionCallback
import app.auto.lifecycle.PermissionDialogBuilder
import app.auto.lifecycle.PermissionGrantHandler
import app.auto.lifecycle.PermissionResultResumer
import app.permission.RequestPermissionContract
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation

/**
 * Permissions of the main screen: microphone, location and drawing over other apps. It owns the
 * activity-result launchers (registered while the activity is created), the dialogs that explain a
 * request (read out through [melveNixService]) and the record of what was already asked
 * ([permissionRepo]).
 */
class PermissionController(
    activity: CarMainActivity,
    val melveNixService: MelveNixService
) : DefaultLifecycleObserver, KoinComponent {

    private val activityRef = WeakReference(activity)

    @JvmField val context: Context = activity.applicationContext

    /** Stopped when a permission dialog is dismissed. */
    @JvmField val mediaPlayer: MelveNixService = melveNixService

    /** Which permissions were already asked for. */
    val permissionRepo: IPermissionPreCondition by inject()
    val permissionPreCondition: IPermissionPreCondition get() = permissionRepo
    fun getTracker(): IPermissionPreCondition = permissionRepo

    /** Run once the microphone permission is granted; without it the assistant is activated. */
    @JvmField var onMicGranted: (() -> Unit)? = null
    /** Cleared when the microphone request is refused, so the rationale does not ask again. */
    @JvmField var needsMicPermission = true
    /** Receives the result of the next location request, then is cleared. */
    @JvmField var locationCallback: ((Boolean) -> Unit)? = null
    var onLocationPermissionResult: ((Boolean) -> Unit)?
        get() = locationCallback
        set(value) {
            locationCallback = value
        }
    /** Set by settings screens that wait for the location and overlay permissions. */
    var callback: ((Boolean) -> Unit)? = null
    @JvmField var pendingDiagnose = false
    @JvmField var onPermissionGranted: (() -> Unit)? = null
    @JvmField var shouldResumeLocationRequest = false

    lateinit var requestPermissionContinuation: Continuation<Boolean>
    lateinit var locationSettingContinuation: Continuation<Boolean>
    lateinit var requestForPostNotificationPermissionWhenLogin: ActivityResultLauncher<Intent>

    @JvmField val permissionLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(RequestPermissionContract()) { PermissionGrantHandler(this, activity).onActivityResult(it) }
    @JvmField val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { LocationPermissionCallback(this, activity).onActivityResult(it) }
    @JvmField val singlePermissionLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { PermissionResultResumer(this).onActivityResult(it) }
    @JvmField val unknownSourcesLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private fun ensureActivity(block: (CarMainActivity) -> Unit) {
        val activity = activityRef.get() ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            block(activity)
        }
    }

    /** Location is needed and either it or drawing over other apps is still missing. */
    fun needRequestLocationPermission(activity: Activity): Boolean =
        isLocationPermissionPending(activity) || isDrawOverlayPermissionPending(activity)

    /**
     * Asks for the missing permissions: location through the system dialog, drawing over other
     * apps through an explaining dialog when [showDialog] is set. [killApp] is accepted for the
     * callers that ask the app to close after a refusal; the request itself is the same.
     */
    fun requestPermissions(requestLocation: Boolean, showDialog: Boolean, killApp: Boolean) {
        if (requestLocation && isLocationPermissionPending(context)) {
            permissionRepo.requestedPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionsLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
        }
        if (isDrawOverlayPermissionPending(context)) {
            if (showDialog) {
                ensureActivity(DrawOverAppsPermissionRequest(this)::invoke)
            } else {
                openOverlaySettings()
            }
        }
    }

    /** Asks again for what [activity] still misses; the result goes to [callback]. */
    fun requestPermission(activity: Activity) {
        if (!needRequestLocationPermission(activity)) {
            callback?.invoke(true)
            return
        }
        requestPermissions(true, showDialog = true, killApp = false)
    }

    /** Asks again for every runtime permission that is still missing. */
    fun refreshPermissions() {
        val missing = PERMISSIONS.filter { !isPermissionGranted(context, it) }
        if (missing.isNotEmpty()) {
            permissionsLauncher.launch(missing.toTypedArray())
        }
    }

    /** Called when an explaining dialog closes: opens the overlay settings if still needed. */
    fun recheck() {
        if (isDrawOverlayPermissionPending(context)) {
            openOverlaySettings()
        } else {
            callback?.invoke(true)
        }
    }

    private fun openOverlaySettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
        if (this::requestForPostNotificationPermissionWhenLogin.isInitialized) {
            requestForPostNotificationPermissionWhenLogin.launch(intent)
        } else {
            ensureActivity { it.startActivity(intent) }
        }
    }

    /**
     * Shows a dialog that explains a request; with [speak] set its text is read out. [onDismiss]
     * runs when the user closes it.
     */
    fun showPermissionDialog(
        title: String,
        message: CharSequence,
        speak: Boolean,
        buttonText: String = "",
        ttsText: String? = null,
        onDismiss: () -> Unit = {}
    ) {
        ensureActivity(PermissionDialogBuilder(buttonText, title, message, this, onDismiss, speak, ttsText)::invoke)
    }

    companion object {
        /** The runtime permissions the assistant asks for. */
        @JvmField
        val PERMISSIONS: ArrayList<String> = arrayListOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /** Requests made while another one was showing. */
        @JvmField
        val pendingRequests: ArrayList<String> = ArrayList()

        @JvmStatic
        val permissions: List<String> get() = PERMISSIONS

        @JvmStatic
        val requiredPermissions: List<String> get() = PERMISSIONS

        private fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun canDrawOverlays(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

        @JvmStatic
        fun isOverlayGranted(context: Context): Boolean = canDrawOverlays(context)

        @JvmStatic
        fun checkOverdraw(context: Context): Boolean = canDrawOverlays(context)

        /** Every runtime permission is granted. */
        @JvmStatic
        fun isGranted(context: Context): Boolean = PERMISSIONS.all { isPermissionGranted(context, it) }

        @JvmStatic
        fun hasRequiredPermissions(context: Context): Boolean = isGranted(context)

        @JvmStatic
        fun isPermissionGranted(context: Context): Boolean = isGranted(context)

        @JvmStatic
        fun isLocationPermissionPending(context: Context): Boolean =
            !isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)

        @JvmStatic
        fun isDrawOverlayPermissionPending(context: Context): Boolean = !canDrawOverlays(context)
    }
}
