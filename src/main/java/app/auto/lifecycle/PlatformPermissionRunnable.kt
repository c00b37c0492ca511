package app.auto.lifecycle

import ai.zalo.kiki.auto.ui.CarMainActivity

/**
 * The permission step of the "Qualelin" head units, posted to run on the main activity: its
 * permission controller asks for the runtime permissions still missing.
 */
object PlatformPermissionRunnable : (CarMainActivity) -> Unit {
    override fun invoke(activity: CarMainActivity) = activity.permissionController.refreshPermissions()
}
