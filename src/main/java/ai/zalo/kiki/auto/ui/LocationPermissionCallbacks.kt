/*
 * Handles each stage of the fine-location permission flow for ActivateActivity. The first request
 * and a needed rationale both call requestPermissions with request code 1002. A grant moves on to
 * the activity's contact-permission request, and a denial shows a confirm dialog whose callback
 * does nothing.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.auto.helper.DialogHelper
import ai.zalo.kiki.auto.helper.PermissionListener
import ai.zalo.kiki.car.R
import android.Manifest
import androidx.core.app.ActivityCompat

class LocationPermissionCallbacks(private val activity: ActivateActivity): PermissionListener {
    override fun onRationaleNeeded() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        ActivityCompat.requestPermissions(activity, permissions, 1002)
    }

    override fun onPermissionGranted() {
        activity.requestContactPermission()
    }

    override fun onPermissionDenied() {
        DialogHelper.showConfirmDialog(activity, R.string.permission_location_disable_title, R.string.permission_location_disable_msg, EmptyUnitCallback)
    }

    override fun onFirstRequest() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        ActivityCompat.requestPermissions(activity, permissions, 1002)
    }
}
