/*
 * Checks up to three times, three seconds apart, whether a package is installed, logging a
 * Firebase event and stopping on the first success.
 */
package app.openapp

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import ai.zalo.kiki.core.data.system.checkAppInstalled
import android.content.Context
import kotlinx.coroutines.delay
import timber.log.Timber

class RecheckPackageCoroutine(
    val context: Context,
    val packageName: String,
) {
    suspend fun execute() {
        repeat(3) {
            try {
                if (context.checkAppInstalled(packageName)) {
                    // The time field is the 1-based attempt, e.g. 2 on the second check.
                    logFirebaseEvent(
                        "recheck_package_success",
                        "package" to packageName, "time" to it + 1
                    )
                    return
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            delay(3000)
        }
    }
}
