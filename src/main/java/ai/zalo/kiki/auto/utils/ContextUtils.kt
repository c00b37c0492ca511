/*
 * Context extension helpers that read device and asset facts, plus a heartbeat routine.
 * sendHeartbeatLog may first log an analytics event. It then works out the device type and a
 * distribution label on an IO coroutine and calls the private sendHeartbeat. sendHeartbeat reads
 * the device id from the "first_time" preferences, storing it there first if it is absent, and
 * copies it to OfflineCommands.lastCommand and KikiNetworkRequestInterceptor.deviceId before
 * sending. A second coroutine records the outcome as a HeartbeatLog once network health is known,
 * and a failed send is retried every 10 seconds until one succeeds.
 */
package ai.zalo.kiki.auto.utils

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.HeartbeatLog
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase
import ai.zalo.kiki.core.data.network.NetworkCheck
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor
import ai.zalo.kiki.core.data.time.currentUnixTimestamp
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.deviceinfo.ButtonThemeVariant
import app.deviceinfo.DeviceInfoPresenter
import app.effect.OfflineCommands
import app.request.SplitScreenLauncher
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException

// Hàm gửi heartbeat riêng biệt
private suspend fun sendHeartbeat(
    context: Context,
    kikiLogUseCase: KikiLogUseCase,
    authenticateUseCase: AuthenticateUseCase,
    distribution: String,
    device: String
): Boolean {
    // Build.MODEL becomes heart_beat_model, and the id comes from SharedPreferences, so repeated
    // calls send the same id.
    val mode = Build.MODEL

    // Tạo hoặc lấy UUID từ SharedPreferences
    val sharedPreferences = context.applicationContext.getSharedPreferences("first_time", Context.MODE_PRIVATE)
    val androidId = android.provider.Settings.Secure.getString(context.applicationContext.contentResolver, android.provider.Settings.Secure.ANDROID_ID)

    // ANDROID_ID is written only when no id is stored yet, so later calls never overwrite a stored
    // id.
    if (!sharedPreferences.contains("uuid_key")) {
        sharedPreferences.edit().putString("uuid_key", androidId).apply()
    }

    // "default_uuid" is used whenever getString yields null.
    val uuid = sharedPreferences.getString("uuid_key", "default_uuid") ?: "default_uuid"

    // Cập nhật OfflineCommands.lastCommand với UUID
    OfflineCommands.lastCommand = uuid

    // Cập nhật KikiNetworkRequestInterceptor với device ID
    KikiNetworkRequestInterceptor.deviceId = uuid

    val data = hashMapOf(
        "heart_beat_model" to mode,
        "heart_beat_distribution" to distribution,
        "heart_beat_device" to device,
        "heart_beat_device_id" to uuid  // Thêm device_id vào heartbeat data
    )
    // The result is whatever sendHeartBeat reports, and sendHeartbeatLog treats true as success
    // and stops retrying.
    return kikiLogUseCase.sendHeartBeat(authenticateUseCase, data)
}

// get dorlenia version code
fun Context.getZingMp3VersionCode(): String? {
    // runCatching turns any failure, such as the package not being installed, into a null result.
    return runCatching {
        // From TIRAMISU onward the PackageInfoFlags overload is used, and older versions use the
        // int flags overload.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo("com.zing.mp3", android.content.pm.PackageManager.PackageInfoFlags.of(1))
        } else {
            packageManager.getPackageInfo("com.zing.mp3", 0)
        }
        packageInfo.versionCode.toString()
    }.getOrNull()
}

fun Context.isPortraitOrientation(): Boolean {
    val metrics: DisplayMetrics = resources.displayMetrics
    // Pixels are converted to dp before comparing, so 1080x1920 px at density 2.0 gives 540x960 dp
    // and the result is true.
    val dpWidth: Float = metrics.widthPixels / metrics.density
    val dpHeight: Float = metrics.heightPixels / metrics.density
    // Both sides are truncated to Int, and equal width and height return false.
    return dpWidth.toInt() < dpHeight.toInt()
}

@Throws(IOException::class)
fun Context.readVersionInfo(): String {
    // use closes the reader even when readText throws, and a missing asset reaches the caller as
    // IOException.
    return assets.open("version_info.json")
        .bufferedReader()
        .use { it.readText() }
}

// Gửi heartbeat, thử lại mỗi 10 giây cho đến khi gửi thành công
fun Context.sendHeartbeatLog(
    deviceInfoPresenter: DeviceInfoPresenter,
    authenticateUseCase: AuthenticateUseCase,
    kikiLogUseCase: KikiLogUseCase,
    curActionLogV2: ActionLogV2,
) {
    try {
        // The analytics event is sent only when the first element of the pair from checkDailyFlag
        // is true, and the heartbeat below runs either way.
        if (SplitScreenLauncher.checkDailyFlag(applicationContext, "heart_beat_fb").first) {
            // carType and uuid stay "empty" if their lookups throw, so the event is still logged.
            var carType: String = "empty"
            try {
                carType = getString(R.string.device_type)
            } catch (e: Exception) {
                //ignore
            }
            var uuid = "empty"
            try {
                // Khởi tạo SharedPreferences
                val sharedPreferences = applicationContext.getSharedPreferences("first_time", Context.MODE_PRIVATE)
                val androidId = android.provider.Settings.Secure.getString(applicationContext.contentResolver, android.provider.Settings.Secure.ANDROID_ID)

                // Lưu UUID mới vào SharedPreferences nếu cần
                if (!sharedPreferences.contains("uuid_key")) {
                    sharedPreferences.edit().putString("uuid_key", androidId).apply()
                }

                // Lấy UUID từ SharedPreferences và cập nhật OfflineCommands.lastCommand
                uuid = sharedPreferences.getString("uuid_key", "default_uuid") ?: "default_uuid"

                // Cập nhật OfflineCommands.lastCommand với UUID
                OfflineCommands.lastCommand = uuid

                // Cập nhật KikiNetworkRequestInterceptor với device ID
                KikiNetworkRequestInterceptor.deviceId = uuid
            } catch (e: Exception) {
                //ignore
            }
            AnalyticsLogger.logEventWithAction(
                "heart_beat_fb",
                HeartbeatLogAction(carType, uuid)
            )

        }

        // The work runs on GlobalScope, so no caller can cancel it, and the retry loop keeps
        // running after the caller returns.
        GlobalScope.launch(Dispatchers.IO) {
            var device = "empty"
            try {
                val deviceInfoRequestResult =
                    deviceInfoPresenter.getDeviceInfoNoCallback(this@sendHeartbeatLog)
                // Only a KSuccessResult replaces the "empty" device type, while failures and
                // exceptions leave it as is.
                if (deviceInfoRequestResult is KSuccessResult) {
                    device = deviceInfoRequestResult.data.deviceType
                }
            } catch (e: Exception){
                //ignore
            }
            try {
                // The distribution label is "store" when getDeviceInfoString returns an empty
                // string and "preload" otherwise.
                val buttonTheme: String =
                if (ButtonThemeVariant.getDeviceInfoString(this@sendHeartbeatLog).isEmpty()) {
                    "store"
                } else {
                    "preload"
                }

                var isSentHeartbeat = sendHeartbeat(this@sendHeartbeatLog, kikiLogUseCase, authenticateUseCase, buttonTheme, device)
                // This coroutine runs alongside the retry loop and reads isSentHeartbeat, the
                // login state and the current timestamp when it builds the HeartbeatLog.
                GlobalScope.launch(Dispatchers.IO) {
                    val isLoggedIn = authenticateUseCase.getAuthenInfo() is KSuccessResult<*>
                    val locationTime = currentUnixTimestamp()

                    val mode = Build.MODEL

                    // Tạo hoặc lấy UUID từ SharedPreferences
                    val sharedPreferences = applicationContext.getSharedPreferences("first_time", Context.MODE_PRIVATE)
                    val androidId = android.provider.Settings.Secure.getString(applicationContext.contentResolver, android.provider.Settings.Secure.ANDROID_ID)

                    // Lưu UUID mới vào SharedPreferences nếu cần
                    if (!sharedPreferences.contains("uuid_key")) {
                        sharedPreferences.edit().putString("uuid_key", androidId).apply()
                    }

                    // Lấy UUID từ SharedPreferences và cập nhật OfflineCommands.lastCommand
                    val uuid = sharedPreferences.getString("uuid_key", "default_uuid") ?: "default_uuid"

                    // Cập nhật OfflineCommands.lastCommand với UUID
                    OfflineCommands.lastCommand = uuid

                    // Cập nhật KikiNetworkRequestInterceptor với device ID
                    KikiNetworkRequestInterceptor.deviceId = uuid

                    val chargingLog = HeartbeatLog(
                        callHeartbeatSuccess = isSentHeartbeat,
                        isLogin = isLoggedIn,
                        timestamp = locationTime,
                        heartBeatModel = mode,
                        heartBeatDistribution = buttonTheme,
                        heartBeatDevice = device,
                        heartBeatDeviceId = uuid,
                        actionLogV2 = curActionLogV2
                    )

                    // The log is sent only from the network health callback, after networkHealth
                    // has been set on it.
                    NetworkCheck.checkNetworkHealth { networkHealth ->
                        chargingLog.networkHealth = networkHealth
                        chargingLog.sendLog()
                    }
                }
                if(isSentHeartbeat) return@launch
                else {
                    // After a failure the loop waits 10000 ms between attempts and repeats until a
                    // send returns true. An exception thrown by sendHeartbeat is caught below and
                    // ends the loop without further retries.
                    delay(10000)
                    while(true){
                        isSentHeartbeat =
                            sendHeartbeat(this@sendHeartbeatLog, kikiLogUseCase, authenticateUseCase, buttonTheme, device
                            )
                        if(isSentHeartbeat) return@launch
                        delay(10000)
                    }
                }

            } catch (e: Exception) {
                // Xử lý exception nếu cần
            }
        }
    } catch (e: Exception) {
        //ignore
    }
}
