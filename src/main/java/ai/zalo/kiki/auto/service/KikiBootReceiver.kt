/*
 * Handles a broadcast in two independent steps. For boot-completed, locked-boot-completed or the
 * quickboot action, it starts WelcomeMessageService as a foreground service. It skips this if that
 * service is already listed as running or if any task has CarMainActivity on top. If the start
 * throws, it sends a WelcomeMessageActionLog with the failure. Then, for every broadcast
 * regardless of action, it starts KikiBootService when its running flag is false. On API 26 and
 * above this second start also requires the notification listener to be enabled.
 */
package ai.zalo.kiki.auto.service

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.NotificationUtils
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.welcome_message.WelcomeMessageActionLog
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import org.koin.android.ext.android.getKoin

class KikiBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED ||
            intent?.action == Intent.ACTION_LOCKED_BOOT_COMPLETED ||
            intent?.action == "android.intent.action.QUICKBOOT_POWERON")
        {
            var isServiceRunning = false
            try {
                val am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                // Asks for as many services as the platform will report; a null manager, an empty
                // list or a swallowed exception leaves isServiceRunning false, so the welcome
                // service is started anyway.
                val services = am?.getRunningServices(Int.MAX_VALUE)
                if (!services.isNullOrEmpty()) {
                    for (item in services) {
                        if (WelcomeMessageService::class.java.name == item.service.className) {
                            isServiceRunning = true
                            break
                        }
                    }
                }
            } catch (error: Exception) {
            }

            if (!isServiceRunning) {
                // Skip starting the welcome service when CarMainActivity is on top of a running task
                var isDrivingAppRunning = false
                try {
                    val am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    val tasks = am?.getRunningTasks(Int.MAX_VALUE)
                    if (!tasks.isNullOrEmpty()) {
                        for (task in tasks) {
                            // The nullable equals returns false when topActivity is null, so tasks
                            // without a top activity never block the start; with no break, any one
                            // matching task is enough.
                            if (task.topActivity?.className.equals(CarMainActivity::class.java.name)) {
                                isDrivingAppRunning = true
                            }
                        }
                    }
                } catch (error: Exception) {
                }

                if (!isDrivingAppRunning) {
                    try {
                        val _intent = Intent(context, WelcomeMessageService::class.java)
                        // The broadcast extras are copied before the two "extra:" keys are
                        // written, so those two keys overwrite any same-named keys from the
                        // broadcast.
                        val extras = intent?.extras
                        if (extras != null)
                            _intent.putExtras(extras)
                        _intent.putExtra("extra:start_service_from", KikiBootReceiver::class.java.name)
                        _intent.putExtra("extra:boot_receiver_action", intent?.action)
                        ContextCompat.startForegroundService(context, _intent)
                    } catch (error: Exception) {
                        (context.applicationContext as? App)?.let { myApp ->
                            myApp.getKoin().get<ActionLogV2>()?.let{ actionLogV2->
                                val actionLog = WelcomeMessageActionLog.getInstance(actionLogV2)
                                actionLog.status = 1
                                // Status 1 with code -5002 marks a failed start from this
                                // receiver, and the debug log records which boot action triggered
                                // it.
                                actionLog.error_code = -5002
                                actionLog.appendDebugLog("BootReceiverAction: ${intent?.action}|")
                                actionLog.error_description = error.message
                                actionLog.sendLog()
                            }
                        }
                    }
                }
            }
        }

        // Below API 26 there is no listener check, so KikiBootService is started whenever its flag
        // allows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageName = context.packageName
            val captureNotificationsEnabled = NotificationUtils.isNotificationListenerEnabled(
                packageName,
                context.contentResolver
            )
            if (!captureNotificationsEnabled)
                return
        }

        // The flag is read through the class itself, so a second broadcast does not start another
        // KikiBootService while the flag is still true.
        if (!KikiBootService.running) {
            val bootServiceIntent = Intent(context, KikiBootService::class.java)
            bootServiceIntent.action = "bootservice.bootcall"
            ContextCompat.startForegroundService(context, bootServiceIntent)
        }
    }
}
