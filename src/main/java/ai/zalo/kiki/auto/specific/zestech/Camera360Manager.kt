/*
 * Turns a Camera360Direction into a request to a 360-camera app on the head unit, returning
 * SUCCESS, FAIL or REQUIRE_APP. On construction the class registers itself with EventBus and
 * obtains a Remote. When a successful "conn" event arrives, onConnected sets the shared companion
 * flag isGotechConnected. openCameraGotech proceeds only after that flag is set, then either sends
 * a Remote command with a direction code or falls back to launching one of two other apps.
 * openCameraZestech probes installed packages in a fixed order and acts on the first match, except
 * that a failing Z360_CAMERA_PKG2 broadcast falls through to Z360_CAMERA_PKG3.
 */
package ai.zalo.kiki.auto.specific.zestech

import ai.zalo.kiki.auto.utils.AppLauncher
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import camera.Camera360Direction
import com.syu.remote.ConnEvent
import com.syu.remote.Remote
import camera.directive.CameraDirectiveHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Manage 360 camera
 */
class Camera360Manager(val ctx: Context) : CameraDirectiveHandler {

    /**
     * Stays null if init fails; every call goes through ?., so calls on it are skipped while it is
     * null.
     */
    var auto: Remote? = null

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onConnected(event: ConnEvent) {
        // Only a successful event of type "conn" marks the link up. Any other event, including a
        // failed conn, just logs and leaves the flag as it was, so it is never reset to false
        // here.
        if ("conn" == event.type && event.success) {
            // Connect is ok!
            isGotechConnected = true
            Log.i("mql", "onConnected success")
            // observe is called only after the connection is confirmed, and is skipped if auto is
            // null.
            auto?.observe(4, 2, 3)
        } else {
            // Something is wrong!
            Log.i("mql", "onConnected fail")
        }
    }

    /**
     * runCatching swallows a failure from either call; if register throws, getAutoTools is never
     * reached and auto stays null.
     */
    init {
        runCatching {
            EventBus.getDefault().register(this)
            auto = Remote.getAutoTools(ctx)
        }
    }

    /**
     * Returns REQUIRE_APP without touching Remote until onConnected has seen a successful
     * connection on any instance, since the flag is shared by all of them.
     */
    override fun openCameraGotech(camera360Direction: Camera360Direction): ExecuteResult {
        if (!isGotechConnected) return ExecuteResult.REQUIRE_APP

        // With G360_CAMERA_PKG installed, the view is chosen by a Remote command carrying one
        // direction code. For example, SIDE_LEFT_VIEW sends intArrayOf(5) (GOTECH_CAMERA_LEFT),
        // while SIDE_FRONT_VIEW and any direction not listed send 0.
        if (ctx.isAppInstalled(G360_CAMERA_PKG)) {
            runCatching {
                auto?.command(
                    0,
                    135,
                    intArrayOf(
                        when (camera360Direction) {
                            Camera360Direction.FRONT_VIEW -> GOTECH_CAMERA_FRONT
                            Camera360Direction.SIDE_FRONT_VIEW -> GOTECH_OPEN_360
                            Camera360Direction.SIDE_BACK_VIEW -> GOTECH_CAMERA_BACK
                            Camera360Direction.SIDE_LEFT_VIEW -> GOTECH_CAMERA_LEFT
                            Camera360Direction.SIDE_RIGHT_VIEW -> GOTECH_CAMERA_RIGHT
                            Camera360Direction.NARROW_ANGLE_VIEW -> GOTECH_CAMERA_TWO_SIDES
                            else -> 0
                        }
                    )
                )
            }.onFailure {
                // This is a non-local return out of the inline onFailure lambda: an exception from
                // command yields FAIL, otherwise execution reaches SUCCESS.
                return ExecuteResult.FAIL
            }

            return ExecuteResult.SUCCESS

        } else {
            // Fallback when G360_CAMERA_PKG is absent. Apps are tried in list order, and the first
            // one AppLauncher reports as launched returns SUCCESS; the direction is ignored on
            // this path.
            val listApp = listOf("com.ankai.cardvr", "com.fvision.camera")
            try {
                listApp.forEach {
                    if (AppLauncher.launchAppWithUri(ctx, it, "")) {
                        return ExecuteResult.SUCCESS
                    }
                }
            } catch (e: Exception) {
                //Unable to open app
            }
            // Reached when no listed app launched, or when an exception ended the loop early, in
            // which case later entries are not tried.
            return ExecuteResult.REQUIRE_APP
        }
    }

    /**
     * Does not check isGotechConnected; only installed packages and Build.MODEL decide the path.
     */
    override fun openCameraZestech(camera360Direction: Camera360Direction): ExecuteResult {
        if (ctx.isAppInstalled(Z360_CAMERA_PKG)) {
            // On FF_866X_MODEL devices the view is requested by broadcasting car360cmd with an Int
            // code, for example SIDE_BACK_VIEW maps to LDFY360_CTRL_REARVIEW = 55. Other models
            // start SurroundViewActivity with a port extra instead.
            if (Build.MODEL == FF_866X_MODEL) {
                try {
                    val intent = Intent("com.ldfy.car360ctrl.action")
                    intent.putExtra(
                        "car360cmd", when (camera360Direction) {
                            Camera360Direction.FRONT_VIEW -> LDFY360_CTRL_FRONTVIEW
                            Camera360Direction.SIDE_FRONT_VIEW -> LDFY360_CTRL_FRONTVIEW
                            Camera360Direction.SIDE_BACK_VIEW -> LDFY360_CTRL_REARVIEW
                            Camera360Direction.SIDE_LEFT_VIEW -> LDFY360_CTRL_LEFTVIEW
                            Camera360Direction.SIDE_RIGHT_VIEW -> LDFY360_CTRL_RIGHTVIEW
                            Camera360Direction.NARROW_ANGLE_VIEW -> LDFY360_CTRL_NARROWVIEW
                            else -> LDFY360_CTRL_FRONTVIEW // Default
                        }
                    )
                    // 0..1 is inclusive, so the same intent is broadcast twice.
                    for (i in 0..1) {
                        ctx.applicationContext.sendBroadcast(intent);
                    }
                } catch (e: Exception) {
                    return ExecuteResult.FAIL
                }
            } else {
                // Explicit component inside the Z360_CAMERA_PKG package. NEW_TASK is required
                // because ctx is a plain Context rather than an Activity, and CLEAR_TASK clears
                // any existing task of that app.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.setClassName(
                    "com.autochips.avmplayer",
                    "com.autochips.avmplayer.SurroundViewActivity"
                )

                // The port mapping has no entry for NARROW_ANGLE_VIEW, so that direction falls to
                // else and opens FRONT_CAMERA (0).
                intent.putExtra(
                    "port", when (camera360Direction) {
                        Camera360Direction.FRONT_VIEW -> FRONT_CAMERA
                        Camera360Direction.SIDE_FRONT_VIEW -> FRONT_CAMERA
                        Camera360Direction.SIDE_BACK_VIEW -> REAR_CAMERA
                        Camera360Direction.SIDE_LEFT_VIEW -> LEFT_CAMERA
                        Camera360Direction.SIDE_RIGHT_VIEW -> RIGHT_CAMERA
                        else -> FRONT_CAMERA
                    }
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                try {
                    ctx.startActivity(intent)
                } catch (e: Exception) {
                    return ExecuteResult.FAIL
                }
            }

            // SUCCESS means the broadcast was sent or the activity start did not throw; it does
            // not confirm that the view changed.
            return ExecuteResult.SUCCESS

        } else {
            // The broadcast carries a String view name, and NARROW_ANGLE_VIEW maps to frontView
            // here. An exception is swallowed, and control falls through to the Z360_CAMERA_PKG3
            // check instead of returning FAIL.
            if (ctx.isAppInstalled(Z360_CAMERA_PKG2)) {
                try {
                    val intent = Intent()
                    intent.action = "com.percherry.roundadas.ALLROUND_LOOKING_3D"
                    intent.putExtra(
                        "audioControl", when (camera360Direction) {
                            Camera360Direction.FRONT_VIEW -> "frontView"
                            Camera360Direction.SIDE_FRONT_VIEW -> "frontView"
                            Camera360Direction.SIDE_BACK_VIEW -> "rearView"
                            Camera360Direction.SIDE_LEFT_VIEW -> "leftView"
                            Camera360Direction.SIDE_RIGHT_VIEW -> "rightView"
                            else -> "frontView" // Default
                        }
                    )
                    ctx.sendBroadcast(intent)
                    return ExecuteResult.SUCCESS
                } catch (e: Exception) {
                }
            }
            if (ctx.isAppInstalled(Z360_CAMERA_PKG3)) {
                try {
                    // The app's launch intent is started first, then the direction broadcast is
                    // sent twice; here NARROW_ANGLE_VIEW maps to narrowView. Any exception from
                    // either step returns FAIL.
                    val launchIntent = ctx.packageManager.getLaunchIntentForPackage(Z360_CAMERA_PKG3)
                    ctx.startActivity(launchIntent)
                    val intent = Intent("com.percherry.roundadas.ALLROUND_LOOKING_3D")
                    intent.putExtra(
                        "audioControl", when (camera360Direction) {
                            Camera360Direction.FRONT_VIEW -> ZT360_NEW_CTRL_FRONTVIEW
                            Camera360Direction.SIDE_FRONT_VIEW -> ZT360_NEW_CTRL_FRONTVIEW
                            Camera360Direction.SIDE_BACK_VIEW -> ZT360_NEW_CTRL_REARVIEW
                            Camera360Direction.SIDE_LEFT_VIEW -> ZT360_NEW_CTRL_LEFTVIEW
                            Camera360Direction.SIDE_RIGHT_VIEW -> ZT360_NEW_CTRL_RIGHTVIEW
                            Camera360Direction.NARROW_ANGLE_VIEW -> ZT360_NEW_CTRL_NARROWVIEW
                            else -> ZT360_NEW_CTRL_FRONTVIEW // Default
                        }
                    )

                    for (i in 0..1) {
                        ctx.applicationContext.sendBroadcast(intent);
                    }
                } catch (e: Exception) {
                    return ExecuteResult.FAIL
                }
                return ExecuteResult.SUCCESS
            }
        }
        // Reached when none of the three packages is installed, or when only Z360_CAMERA_PKG2 is
        // installed and its broadcast threw.
        return ExecuteResult.REQUIRE_APP
    }

    /**
     * isGotechConnected lives here, so the connection state is shared by every instance rather
     * than held per object.
     */
    companion object {
        val S9863_MODEL = "s9863a1h10_Natv"
        val FF_866X_MODEL = "FF_866X"

        val LDFY360_CTRL_LEFTVIEW = 52
        val LDFY360_CTRL_RIGHTVIEW = 53
        val LDFY360_CTRL_FRONTVIEW = 54
        val LDFY360_CTRL_REARVIEW = 55
        val LDFY360_CTRL_NARROWVIEW = 56

        val ZT360_NEW_CTRL_LEFTVIEW = "leftView"
        val ZT360_NEW_CTRL_RIGHTVIEW = "rightView"
        val ZT360_NEW_CTRL_FRONTVIEW = "frontView"
        val ZT360_NEW_CTRL_REARVIEW = "rearView"
        val ZT360_NEW_CTRL_NARROWVIEW = "narrowView"

        @Volatile
        var isGotechConnected = false

        /**
         * Values for the port extra of SurroundViewActivity.
         */
        const val FRONT_CAMERA = 0
        const val REAR_CAMERA = 1
        const val LEFT_CAMERA = 2
        const val RIGHT_CAMERA = 3
        const val G360_CAMERA_PKG = "com.syu.fourcamera2";
        const val Z360_CAMERA_PKG = "com.autochips.avmplayer"
        const val Z360_CAMERA_PKG2 = "com.baony.tw360"
        const val Z360_CAMERA_PKG3 = "cn.cardoor.zt360"

        /**
         * Codes placed in the single-element array that openCameraGotech sends.
         */
        const val GOTECH_OPEN_360 = 0
        const val GOTECH_CAMERA_FRONT = 1;
        const val GOTECH_CAMERA_BACK = 2
        const val GOTECH_CAMERA_LEFT = 5
        const val GOTECH_CAMERA_RIGHT = 6
        const val GOTECH_CAMERA_TWO_SIDES = 11
        const val GOTECH_CLOSE_360 = 24
    }
}

// An app counts as installed when its package info can be resolved
private fun Context.isAppInstalled(packageName: String): Boolean = try {
    // The returned info is discarded, and GET_ACTIVITIES only widens what is fetched. Exceptions
    // other than NameNotFoundException are not caught and reach the caller.
    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
