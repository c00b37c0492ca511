/*
 * Places a phone call for a voice directive through an ACTION_CALL intent, asking for CALL_PHONE
 * first if it is missing.
 */
package ai.zalo.kiki.auto.utils

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CallExecutor
import ai.zalo.kiki.core.data.sharedutils.showCenterToast

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.permission.PermissionUtils

/**
 * Activity-only calls in the permission callbacks need context to be an Activity; other calls also
 * accept an application context.
 */
class PhoneCallExecutor(val context: Context) : CallExecutor {
    override fun callNumber(telephone: String): Boolean {
        val intentCall = Intent(Intent.ACTION_CALL)
        intentCall.data = Uri.parse("tel:$telephone")

        // Stored before the permission check, so AppLauncher sees the call intent even when the
        // call waits on a permission request.
        AppLauncher.lastIntent = intentCall
        return try {
            val needPermissions = arrayOf(Manifest.permission.CALL_PHONE)
            // With CALL_PHONE already granted, the call starts at once and CarMainActivity may
            // close itself after handing off to the dialer.
            if (PermissionUtils.hasPermissions(context, *needPermissions)) {
                context.startActivity(intentCall)
                if (context is CarMainActivity) {
                    context.finishIfNeeded()
                }
                // True only when the call starts right away; the permission path returns whatever
                // PermissionUtils.requestPermission returns instead.
                true
            } else {
                PermissionUtils.requestPermission(
                    context,
                    Manifest.permission.CALL_PHONE, object : PermissionUtils.PermissionCallback {
                    // Runs after a later grant, so the call starts after callNumber has already
                    // returned.
                    override fun onPermissionGranted() {
                        // Call the phone number
                        context.startActivity(intentCall)
                        if (context is CarMainActivity) {
                            context.finishIfNeeded()
                        }
                    }

                    // On denial the user gets a toast, then the system settings page for this app
                    // so the permission can be granted by hand.
                    override fun onPermissionDenied() {
                        // Tell the user the permission is missing and open the app settings
                        val errMsg =
                            context.getString(R.string.permission_call_real_time_msg)
                        context.showCenterToast(errMsg)
                        val openSettingIntent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                                "package",
                                context.packageName, null
                            )
                        )
                        // NEW_TASK lets this start work when context is not an Activity.
                        openSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(openSettingIntent)
                    }

                    // This and onPermissionRequested both send the same system request, so either
                    // path shows the permission prompt.
                    override fun onRationaleNeeded() {
                        // Request the call permission from the activity
                        ActivityCompat.requestPermissions(
                            context as Activity,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            1114
                        )
                    }

                    override fun onPermissionRequested() {
                        // Request the call permission from the activity
                        ActivityCompat.requestPermissions(
                            context as Activity,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            1114
                        )
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception while building or starting the intents reports the call as not placed.
            false
        }
    }
}
