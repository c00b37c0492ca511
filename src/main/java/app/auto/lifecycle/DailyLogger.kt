/*
 * Sends three once-a-day logs when device info arrives from the activity's synchronizer: app open,
 * settings and permission state. Each log has its own date entry in the private "datechecksp"
 * preferences. A log is launched on the activity's lifecycle scope only when that entry is missing
 * or differs from today's formatted date. The date is written only after the log's block reports
 * success.
 */
package app.auto.lifecycle

import ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckPermissionService
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.PermissionStatusLog
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.SettingLog
import ai.zalo.kiki.core.app.logging.daily_log.DailyLogPresenter
import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.response.DeviceInfo2
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DailyLogger(private val activity: CarMainActivity) : DeviceInfoSynchronizer.DeviceInfoListener, KoinComponent {

    init {
        // Registering at construction means each device info delivered afterwards runs the three
        // checks below.
        activity.deviceInfoSynchronizer.listeners.add(this)
    }

    /**
     * Each check reads its own key and starts its own coroutine, so a skipped or failed log does
     * not hold back the others.
     */
    override fun onDeviceInfo(deviceInfo: DeviceInfo2) {
        // Track "log_open_app"
        performLogNeeded("log_open_app") {
            val presenter: DailyLogPresenter by inject()
            val result = presenter.sendLogOpenApp(deviceInfo.deviceType)
            // Unregisters after the open-app send, whatever its result. If this log was already
            // done today, the listener stays and later device info repeats the checks.
            activity.deviceInfoSynchronizer.listeners.remove(this)
            result
        }

        // Track "log_setting"
        performLogNeeded("log_setting") {
            val settingLog: SettingLog by inject { parametersOf("daily_log") }
            settingLog.trySendLog()
        }

        // Track "log_permission"
        performLogNeeded("log_permission") {
            val actionLog: ActionLogV2 by inject()
            val checkPermissionService: CheckPermissionService by inject()
            PermissionStatusLog.sendLogPermissionState(checkPermissionService, "daily_check", actionLog)
            // Always reports success, so the date is stored once the permission send returns
            // without throwing.
            true
        }
    }

    /**
     * Runs [block] unless it already succeeded today for [key]; a successful run stores today's date.
     */
    private fun performLogNeeded(
        key: String,
        block: suspend () -> Boolean,
    ) {
        val prefs = activity.getSharedPreferences("datechecksp", Context.MODE_PRIVATE)
        val prefKey = "datecheckkey_$key"
        // A stored string equal to today's "dd-MMM-yyyy" text skips the log. Any other string
        // makes it due, including the "unknown" fallback or a date formatted under another locale.
        val (isLogNeeded, _) = if (prefs.contains(prefKey)) {
            val lastDate = prefs.getString(prefKey, "unknown") ?: "unknown"
            val currentDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
            if (lastDate != currentDate) {
                true to lastDate
            } else {
                false to lastDate
            }
        } else {
            true to SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
        }

        if (isLogNeeded) {
            activity.lifecycleScope.launch {
                val success = block()
                if (success) {
                    // Today is formatted again at completion, so a run that crosses midnight
                    // records the new day.
                    prefs.edit().putString(
                        prefKey,
                        SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time),
                    ).apply()
                }
            }
        }
    }
}
