/*
 * Snapshots which app permissions are currently granted and sends them as one log entry with code
 * 24, tagged with the source that triggered the check. The constructor takes one boolean per
 * permission, and toLogContent writes each under its own key. The companion helper
 * sendLogPermissionState queries CheckPermissionService for every permission, builds the entry and
 * sends it at once. SOURCE_DAILY_CHECK and SOURCE_ONBOARDING are the two source values defined
 * here.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckPermissionService
import ai.zalo.kiki.core.app.directive_handler.data.Permission
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import android.Manifest
import android.os.Build
import json.JsonObject

class PermissionStatusLog(
    private val source: String,
    private val permissionLocation: Boolean,
    private val permissionBackgroundLocation: Boolean,
    private val permissionRecordAudio: Boolean,
    private val permissionReadContacts: Boolean,
    private val permissionCallPhone: Boolean,
    private val permissionAccessNotification: Boolean,
    private val permissionInstallPackages: Boolean,
    private val permissionDrawOverlays: Boolean,
    private val permissionUsageStats: Boolean,
    actionLogV2: ActionLogV2
) : ActionLogV2Loggable(actionLogV2, 24) {

    override fun JsonObject.toLogContent() {
        put(source, "source")
        put("permission_location", permissionLocation)
        put("permission_background_location", permissionBackgroundLocation)
        put("permission_record_audio", permissionRecordAudio)
        put("permission_read_contacts", permissionReadContacts)
        put("permission_call_phone", permissionCallPhone)
        put("permission_access_notification", permissionAccessNotification)
        put("permission_install_packages", permissionInstallPackages)
        put("permission_draw_overlays", permissionDrawOverlays)
        put("permission_usage_stats", permissionUsageStats)
    }

    companion object {
        const val SOURCE_DAILY_CHECK = "daily_check"
        const val SOURCE_ONBOARDING = "onboarding"

        /**
         * Arguments are positional, so their order must match the constructor's parameter list;
         * swapping two checks would log each result under the other's key. Runtime permissions are
         * checked by manifest name, while the last four use dedicated Permission objects.
         */
        fun sendLogPermissionState(
            checkPermissionService: CheckPermissionService,
            source: String,
            actionLogV2: ActionLogV2
        ) {
            // ACCESS_BACKGROUND_LOCATION only exists from API 29 (Build.VERSION_CODES.Q), so on
            // older devices it is logged as false without calling the service.
            PermissionStatusLog(
                source,
                checkPermissionService.checkPermission(Permission.RuntimePermission(Manifest.permission.ACCESS_FINE_LOCATION)),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) checkPermissionService.checkPermission(Permission.RuntimePermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) else false,
                checkPermissionService.checkPermission(Permission.RuntimePermission(Manifest.permission.RECORD_AUDIO)),
                checkPermissionService.checkPermission(Permission.RuntimePermission(Manifest.permission.READ_CONTACTS)),
                checkPermissionService.checkPermission(Permission.RuntimePermission(Manifest.permission.CALL_PHONE)),
                checkPermissionService.checkPermission(Permission.AccessibilityPermission),
                checkPermissionService.checkPermission(Permission.WriteSettingsPermission),
                checkPermissionService.checkPermission(Permission.OverlayPermission),
                checkPermissionService.checkPermission(Permission.UsageStatsPermission),
                actionLogV2
            ).sendLog()
        }
    }
}
