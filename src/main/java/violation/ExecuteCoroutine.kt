/*
 * Runs a traffic-violation check for one directive and resumes the caller's continuation with the
 * outcome. Unconfirmed requests read only the cached history. Confirmed requests show a loading
 * text and fetch live data under a time limit, falling back to the history when no list comes
 * back. The list, error and flags set along the way then decide the action-log status, the spoken
 * message and the ExecuteResult.
 */
package violation

import v.CheckTrafficViolationServiceImpl
import app.actionlog.violation.ViolationActionLog
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AssistantDisplayService
import ai.zalo.kiki.core.app.directive_handler.data.ControlResult
import ai.zalo.kiki.core.app.directive_handler.data.ControlSignal
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError
import android.app.Activity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import org.koin.core.component.inject

/**
 * The caller's continuation is resumed at most once along each exit path shown here; a non-empty
 * list is passed on to showViolationResults.
 */
public suspend fun CheckTrafficViolationServiceImpl.execute(scope: CoroutineScope, request: CheckViolationDirective, log: ViolationActionLog, directActivity: Activity, cont: Continuation<ExecuteResult>, actionLog: ActionLogV2) {
    val displayService by inject<AssistantDisplayService>()
    // Set from the loading-text collector; once true, the rest of the run stops before it changes
    // the log or resumes cont again.
    var cancel               = false
    var useCache             = false
    var timeout              = false
    // Holds the reason for a null list, later copied into the log's errorDescription.
    var error: String? = null
    // Null means there is no list to report, whichever branch produced it.
    val violationList        =
        if (!request.confirmed) {
            useCache = true
            request.history.let {
                if (it != null) {
                    log.isCached    = true
                    log.lastUpdated = it.updatedAt
                } else error = "${"queryEnabled"}=false${", ${"cachedViolations"}=null"}"
                it?.items
            }
        } else {
            displayService.invoke(
                ControlSignal.Progress.ShowText(directActivity.getString(R.string.violation_loading_title))
            ).onEach {
                // A successful SimpleResult from the display ends the run early: status 2,
                // activity finished, cont resumed with FAIL.
                if (it is ControlResult.SimpleResult && it.success){
                    log.endLoading = System.currentTimeMillis()
                    log.status     = 2
                    // runCatching keeps a failing finish() from skipping the resume and the cancel
                    // flag below.
                    runCatching { directActivity.finish() }
                    cont.safeResume(ExecuteResult.FAIL)
                    cancel = true
                }
            }.launchIn(scope)

            // If the fetch has not resumed within timeoutMillis, this block yields null.
            withTimeoutOrNull(request.period.timeoutMillis){
                suspendCancellableCoroutine { cont0 ->
                    CoroutineScope(Dispatchers.Main).launch {
                        // The fetch runs in its own Main-dispatcher scope and resumes cont0 with
                        // its result.
                        cont0.resume(TrafficViolationUseCases.fetchViolationList(this@execute, request, log))
                    }
                }
            }?.let {
                when(it){
                    is KSuccessResult -> {
                        it.data
                    }
                    else              -> {
                        // A failed result keeps its throwable's message as the error and maps to
                        // null.
                        error = it.toError().throwable.message; null
                    }
                }
            }.let {
                // Null here comes from either the time limit or a failed fetch; both set timeout
                // and try the cached history.
                it ?: run {
                    Timber.d("Reached waitingTimeout")
                    timeout = true
                    request.history.let { history ->
                        if (history != null) {
                            log.isCached    = true
                            log.lastUpdated = history.updatedAt
                            useCache        = true
                            history.items
                        } else {
                            error = "${"waitingTimeout"}=${request.period.timeoutMillis}"
                            null
                        }
                    }
                }
            }.also {
                // Returns from execute itself, because the early-exit path has already resumed
                // cont.
                if (cancel) return
                else {
                    displayService.invoke(ControlSignal.Progress.Hide)
                    log.endLoading = System.currentTimeMillis()
                }
            }
        }

    // Checked again because cancel may be set while the list is being read.
    if (cancel) return
    else if (violationList == null) {
        log.status           = 1
        log.errorDescription = error
        // Unconfirmed requests without history never set timeout, so they end as FAIL.
        cont.safeResume(if (timeout) ExecuteResult.TIMEOUT_ACTION else ExecuteResult.FAIL)
    } else {
        log.status           = 0
        log.violationInfo    = violationList
        // Type 3 marks a list with entries, which goes to showViolationResults; type 2 marks an
        // empty list.
        when(violationList.isEmpty()){
            false -> {
                log.type = 3
                showViolationResults(scope, request, displayService, violationList, directActivity, cont)
            }
            else  ->  log.type = 2
        }
        val startTts = actionLog.newTTSLog(0)
        // Branch order matters: a cached list always takes the cached message, even when it has
        // entries.
        when{
            useCache                   ->
                melveNix.playVoiceWithOfflineBackup(
                    voiceText       = request.vehicle.cachedMessage, // Note: this will be included in situation "Query failed by some reason, use cache"
                    soundResId      = offlineSpeechMapper.mapOfflineResourceId(request.owner.phone),
                    soundDefaultStr = request.owner.phone,
                    startTTSLog     = startTts
                )
            // With 3 violations, every "<n>" in countMessage becomes "3".
            violationList.isNotEmpty() ->
                melveNix.playVoiceWithOfflineBackup(
                    voiceText       = request.vehicle.countMessage.replace("<n>", "${violationList.size}"),
                    soundResId      = offlineSpeechMapper.mapOfflineResourceId(request.owner.address),
                    soundDefaultStr = request.owner.address,
                    startTTSLog     = startTts
                )
            else                       ->
                melveNix.playVoiceWithOfflineBackup(
                    voiceText       = request.vehicle.emptyMessage,
                    soundResId      = offlineSpeechMapper.mapOfflineResourceId(request.owner.name),
                    soundDefaultStr = request.owner.name,
                    startTTSLog     = startTts
                )
        }
        // cont is resumed here only for an empty list; the silence clip plays after the resume and
        // is awaited.
        if (violationList.isNullOrEmpty()) {
            cont.safeResume(ExecuteResult.SUCCESS)
            melveNix.playLocalVoice(R.raw.silence, waitForCompletion = true)
        }
    }
}
