/*
 * Resumes the caller with SUCCESS, then plays the silence clip and waits until it finishes.
 */
package violation

import v.CheckTrafficViolationServiceImpl
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.data.ControlResult
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.data.sharedutils.safeResume
import kotlin.coroutines.Continuation

public suspend fun CheckTrafficViolationServiceImpl.showViolationResult(
    result: ControlResult, cont: Continuation<ExecuteResult>
) {
    cont.safeResume(ExecuteResult.SUCCESS)
    // Runs only after cont has been resumed, so the caller does not wait for the clip.
    melveNix.playLocalVoice(R.raw.silence, waitForCompletion = true)
}
