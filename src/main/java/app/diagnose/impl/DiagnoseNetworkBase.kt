/*
 * Runs one network diagnose at a time. diagnose() launches a background coroutine that waits
 * delayMs, then runs the subclass's performRequest under timeoutMs and reports through finish.
 * attemptCount numbers the runs and startCounter trails it by one, so finish stores a result and
 * fires the stopped listener at most once per run. Calling diagnose() during a run ends that run
 * early instead of starting another.
 */
package app.diagnose.impl

import ai.zalo.kiki.core.app.diagnose.contract.general.DiagnoseInjectableContract
import ai.zalo.kiki.core.app.diagnose.contract.network.DiagnoseNetworkContract
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener
import app.diagnose.DiagnoseResult
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

abstract class DiagnoseNetworkBase(
  protected val timeoutMs: Long,
  protected val delayMs: Long,
) : DiagnoseNetworkContract, DiagnoseInjectableContract {

  protected var lastResult: DiagnoseResult? = null
  protected var attemptCount = 0
  private val startCounter = AtomicInteger(0)
  private var running = false

  private var stateListener: DiagnoseStateListener? = null
  private var onStartCallback: (() -> Unit)? = null
  private var onEndCallback: (() -> Unit)? = null

  private fun finish(result: DiagnoseResult) {
    // Report at most once per diagnose run
    val current = attemptCount
    val prev = current - 1
    // For example, on run 3 startCounter holds 2, so the swap from 2 to 3 succeeds. Any later
    // finish for run 3 finds 3 and does nothing.
    if (startCounter.compareAndSet(prev, current)) {
      lastResult = result
      running = false
      stateListener?.onDiagnoseStopped()
    }
  }

  abstract suspend fun performRequest(): DiagnoseResult

  override fun diagnose(): Boolean {
    if (running) {
      finish(DiagnoseResult("End soon", -1, false))
    } else {
      attemptCount += 1
      running = true
      stateListener?.onDiagnoseStarted()
      val attempt = attemptCount
      GlobalScope.launch(Dispatchers.IO) {
        delay(delayMs)
        var res: DiagnoseResult? = null
        try {
          withTimeout(timeoutMs) {
            res = performRequest()
          }
        } catch (e: TimeoutCancellationException) {
          res = DiagnoseResult("Timeout $queryUrl after $timeoutMs ms", -999, false)
        } catch (e: Exception) {
          // res stays null and is reported below.
        } finally {
          // res is still null only when performRequest threw something other than a timeout; that
          // exception is not rethrown. A run already replaced by a newer one reports nothing.
          if (attempt == attemptCount) {
            // After an early "End soon" finish, attempt still equals attemptCount, but
            // startCounter has already advanced. This call is therefore ignored and the later
            // result is discarded.
            finish(res ?: DiagnoseResult("Unknown error, null network request", -1, false))
          }
        }
      }
    }
    return true
  }

  override fun stopDiagnose(reason: String) {
  }

  override fun setDiagnoseListener(diagnoseStateListener: DiagnoseStateListener) {
    // The wrapper reads the injected callbacks only when it is invoked, so injectOnStart and
    // injectOnEnd may be called before or after this. If this method is never called, neither the
    // callbacks nor any listener fire.
    stateListener = object : DiagnoseStateListener {
      override fun onDiagnoseStarted() {
        onStartCallback?.invoke()
        diagnoseStateListener.onDiagnoseStarted()
      }

      override fun onDiagnoseStopped() {
        onEndCallback?.invoke()
        diagnoseStateListener.onDiagnoseStopped()
      }
    }
  }

  override fun injectOnStart(onStart: () -> Unit) {
    onStartCallback = onStart
  }

  override fun injectOnEnd(onEnd: () -> Unit) {
    onEndCallback = onEnd
  }

  override val lastNetworkDiagnoseResult: DiagnoseResult?
    get() = lastResult
}
