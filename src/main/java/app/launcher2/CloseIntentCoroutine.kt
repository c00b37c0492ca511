/*
 * Waits until the given activity stops, for at most two seconds, or just waits two seconds when
 * the context is not a ComponentActivity. It then starts CompoundCommandSplashActivity in a fresh,
 * cleared task and pauses 650 ms more before returning. The private waiter turns one lifecycle
 * ON_STOP event into a resumed coroutine. It removes its observer either on that event or on
 * cancellation, so the timeout leaves no observer attached.
 */
package app.launcher2

import ai.zalo.kiki.core.kiki_car_native_lib.internal.ui.CompoundCommandSplashActivity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

object CloseIntentCoroutine {
    suspend fun runCloseIntent(context: Context) {
        val maxWaitMs = 2000L
        // Nếu context là ComponentActivity -> đợi activity STOPPED (dùng lifecycle events)
        val componentActivity = context as? ComponentActivity

        if (componentActivity != null) {
            // withTimeoutOrNull returns null after 2000 ms instead of throwing, so the splash
            // launch still happens if the activity never stops.
            withTimeoutOrNull(maxWaitMs) {
                LifecycleStopWaiter(componentActivity).await()
            }
        } else {
            // Fallback cho non-Activity context: delay cơ bản
            delay(maxWaitMs)
        }
        val st = Intent(context, CompoundCommandSplashActivity::class.java).apply {
            flags =
                (
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            or Intent.FLAG_ACTIVITY_NO_ANIMATION
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
        }
        context.startActivity(st)
        // Callers resume only after this extra 650 ms has passed since the launch request.
        delay(650)
    }

    private class LifecycleStopWaiter(private val activity: ComponentActivity) {

        suspend fun await() {
            val owner = activity.lifecycle
            suspendCancellableCoroutine<Unit> { cont ->
                val observer = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        // If the activity is already stopped when the observer is added, the
                        // catch-up events it receives do not include ON_STOP, so only the timeout
                        // ends the wait.
                        if (event == Lifecycle.Event.ON_STOP) {
                            owner.removeObserver(this)
                            cont.resume(Unit)
                        }
                    }
                }
                owner.addObserver(observer)
                // The timeout cancels this continuation, and this detaches the observer so a later
                // ON_STOP cannot resume it.
                cont.invokeOnCancellation { owner.removeObserver(observer) }
            }
        }
    }
}
