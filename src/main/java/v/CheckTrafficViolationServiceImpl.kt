/*
 * Runs traffic-violation lookups for check directives, loading a configured page in an offscreen
 * WebView and returning the list of violations it yields. process starts a preload crawl for each
 * directive flagged isPreload and records its Deferred and start time in two maps keyed by the
 * directive. checkTrafficViolation later reads those maps: the recorded start time begins both the
 * action log and the timeout budget, and the first crawl attempt awaits the preloaded result
 * instead of loading the page again. A successful crawl is uploaded in the background, and the
 * violations are shown as a grouped frame through the display service. When the check ends, the
 * log is sent, and both map entries are removed and any preload still running is cancelled.
 */
package v

import ai.zalo.kiki.auto.utils.UiUtils
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AssistantDisplayService
import ai.zalo.kiki.core.app.directive_handler.data.ControlSignal
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.directive_handler.data.Frame
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.effect.ActivityDeepLinkTracker
import app.effect.InterruptEventBus
import app.actionlog.violation.ViolationActionLog
import app.violations.Violation
import app.webview.WebViewBridge
import androidx.appcompat.view.ContextThemeWrapper
import timber.log.Timber
import violation.CheckViolationDirective
import violation.CheckViolationService
import violation.execute
import violation.uploadViolationResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

class CheckTrafficViolationServiceImpl(
    private val activatorProvider: ActivityDeepLinkTracker,
    private val melveNixService: MelveNixService,
    val offlineSpeechMapper: OfflineSpeechMapper,
) :
    CheckViolationService, KoinComponent, CoroutineScope {

    /**
     * The context holds only the Default dispatcher and no Job. Each launch or async started here
     * is therefore a separate root coroutine that runs on Default unless it switches context.
     */
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.Default }

    /**
     * Holds the preload crawl started by process for each directive. crawl awaits it only on the
     * first attempt, and checkTrafficViolation removes and cancels it when the check finishes.
     */
    private val preloadJobs = mutableMapOf<CheckViolationDirective, Deferred<KResult<List<Violation>>>>()
    /**
     * Holds the time each preload started. That time is both the action log's start time and the
     * point the maxTimeout budget is measured from. A directive without a preload uses the current
     * time instead.
     */
    private val preloadTimes = mutableMapOf<CheckViolationDirective, Long>()

    /**
     * Only CheckViolationDirective items with isPreload start work here. If an equal directive is
     * processed again, the stored Deferred and time are replaced.
     */
    override fun process(executables: List<Any?>) {
        executables.filterIsInstance<CheckViolationDirective>()
            .forEach { action ->
                if (action.isPreload) {
                    Timber.d("Start preload check traffic violation")
                    preloadJobs[action] = async { preloadCheck(action) }
                    preloadTimes[action] = System.currentTimeMillis()
                }
            }
    }

    /** The voice the violation flow speaks with. */
    val melveNix: MelveNixService get() = melveNixService

    /** showViolationResults for the violation flow's extensions, which hand their scope in. */
    @JvmName("showViolationResultsIn")
    suspend fun showViolationResults(
        scope: CoroutineScope,
        directive: CheckViolationDirective,
        displayService: AssistantDisplayService,
        violations: List<Violation>,
        context: Activity,
        continuation: Continuation<ExecuteResult>
    ) = scope.showViolationResults(directive, displayService, violations, context, continuation)

    private suspend fun preloadCheck(action: CheckViolationDirective): KResult<List<Violation>> {
        return crawlTrafficViolation(action)
    }

    /**
     * Registers the action log as an interrupt listener, then suspends until the continuation
     * handed to execute is resumed. It then sends the log, unregisters the listener, and clears
     * this directive's preload state before returning the result.
     */
    override suspend fun checkTrafficViolation(action: CheckViolationDirective): ExecuteResult {
        Timber.d("Start check traffic violation")
        val actionLogV2 by inject<ActionLogV2>()
        val actionLog = ViolationActionLog(
            actionLogV2,
            preloadTimes[action] ?: System.currentTimeMillis(),
            action.directiveId(),
            action.licensePlate,
            action.crawlConfig.providerName,
            action.isPreload
        )
        InterruptEventBus.addListener(actionLog)
        // suspendCoroutine cannot be cancelled, so this call returns only after something resumes
        // cont. That is either the FAIL branch below or the code that execute runs.
        val result: ExecuteResult = suspendCoroutine { cont ->
            val viewContext = activatorProvider.deepLinkActivator?.viewContext
            // Any viewContext that is not an Activity, including a null activator or null context,
            // takes the FAIL branch.
            if (viewContext is Activity) {
                launch {
                    execute(this, action, actionLog, viewContext, cont, actionLogV2)
                }
            } else {
                Timber.e("checkTrafficViolation: viewContext is null")
                cont.safeResume(ExecuteResult.FAIL)
            }
        }
        actionLog.sendLog()
        InterruptEventBus.removeListener(actionLog)
        // Drops the entries so a later equal directive neither reuses a stale preload nor an old
        // start time. The check reads the lookup page itself (fetchViolationList), so a preload
        // still running is cancelled, which releases its WebView.
        preloadJobs.remove(action)?.cancel()
        preloadTimes.remove(action)
        return result
    }

    /**
     * Resumes the continuation with FAIL when the crawl fails or times out. On success,
     * showViolationResults resumes it instead, once the display flow emits.
     */
    private suspend fun CoroutineScope.crawlAndShow(
        directive: CheckViolationDirective,
        actionLog: ViolationActionLog,
        activity: Activity,
        continuation: Continuation<ExecuteResult>
    ) {
        val crawlResult = crawlThenUploadViolationsWithMaxTimeout(directive, actionLog)
        if (crawlResult is KSuccessResult) {
            showViolationResults(
                directive,
                get<AssistantDisplayService>(),
                crawlResult.data,
                activity,
                continuation
            )
        } else {
            continuation.safeResume(ExecuteResult.FAIL)
        }
    }

    private suspend fun CoroutineScope.showViolationResults(
        directive: CheckViolationDirective,
        displayService: AssistantDisplayService,
        violations: List<Violation>,
        context: Activity,
        continuation: Continuation<ExecuteResult>
    ) {
        // Shown in place of a blank field
        val missingField = UiUtils.getTextRes(R.string.violation_field_missing)
        // Builds one row per violation, each with four labelled items, and replaces blank values
        // with missingField. An empty list produces no rows, but the table is still shown.
        val rows = violations.map { violation ->
            Frame.ItemListFrame(
                listOf(
                    Frame.FrameItem(
                        context.getString(R.string.violation_status),
                        violation.status.ifBlank { missingField }
                    ),
                    Frame.FrameItem(
                        context.getString(R.string.violation_reason),
                        violation.reason.ifBlank { missingField }
                    ),
                    Frame.FrameItem(
                        context.getString(R.string.violation_date),
                        violation.date.ifBlank { missingField }
                    ),
                    Frame.FrameItem(
                        context.getString(R.string.violation_place),
                        violation.place.ifBlank { missingField }
                    )
                )
            )
        }
        // Formats the title from the violation count and the plate. For 3 violations, the format
        // string receives 3 and the directive's licensePlate.
        val title = context.getString(
            R.string.violation_license_plate_title,
            violations.size,
            directive.licensePlate
        )
        val table = Frame.GroupFrame(
            title,
            UiUtils.getTextRes(R.string.violation_title_description),
            rows
        )
        // The flow is collected in the receiver scope, so this function returns without waiting
        // for it. Each emission attempts to resume the continuation with SUCCESS.
        displayService.invoke(ControlSignal.FrameSignal(table))
            .onEach {
                continuation.safeResume(ExecuteResult.SUCCESS)
            }
            .launchIn(this)
    }

    /**
     * Runs the attempt loop in a coroutine launched in the service's scope and returns its final
     * KResult through the cancellable continuation. This gives at most two crawl attempts within
     * one overall maxTimeout budget.
     */
    private suspend fun crawlThenUploadViolationsWithMaxTimeout(
        action: CheckViolationDirective,
        actionLog: ViolationActionLog
    ): KResult<List<Violation>> = suspendCancellableCoroutine { continuation ->
        launch {
            val preloadTime =
                preloadTimes[action]
                    ?: System.currentTimeMillis()

            val maxTimeout =
                action.timeoutConfig.maxTimeout
            var attempt = 0
            var isTimeOut = false
            var kResult: KResult<List<Violation>>
            do {
                Timber.d("Crawling ${attempt + 1}")
                // The limit is what remains of maxTimeout since the preload started, so a retry
                // gets less time. With maxTimeout 20000 and a preload 5000 ms old, the first
                // attempt gets 15000 ms. If 25000 ms have already passed, the limit is negative,
                // and withTimeoutOrNull returns null at once without running crawl.
                var current =
                    withTimeoutOrNull(
                        maxTimeout - (System.currentTimeMillis() - preloadTime)
                    ) {
                        crawl(action, attempt)
                    }
                if (current == null) {
                    // Only the first attempt can be waiting on the preload, so that is when the
                    // preload is cancelled.
                    if (attempt == 0) {
                        preloadJobs[action]?.cancel()
                    }
                    isTimeOut = true
                    current = KErrorResult(Exception("maxTimeout=${action.timeoutConfig.maxTimeout}"))
                }
                kResult = current

                // Success uploads the data without waiting for the upload and stops. A timeout
                // stops. Any other failure retries: the first failure makes attempt 1, and 1 < 2
                // retries; the second makes attempt 2 and ends the loop.
                val retry = if (kResult is KSuccessResult) {
                    Timber.d("Crawl violation finished")
                    val plate = action.licensePlate
                    val data =
                        (kResult as KSuccessResult<List<Violation>>).data
                    uploadViolations(
                        plate,
                        data
                    )
                    false
                } else if (isTimeOut) {
                    Timber.d("Crawl violation reaching timeout $maxTimeout")
                    false
                } else {
                    Timber.d("Crawl violation fail!")
                    ++attempt < 2  // Retry 1 (new) time
                }
            } while (retry)

            // The log records status 0 with the violation list on success, or status 1 with the
            // error's message otherwise.
            when (kResult) {
                is KSuccessResult -> {
                    actionLog.status = 0
                    actionLog.violationInfo =
                        (kResult as KSuccessResult<List<Violation>>).data
                }

                else -> {
                    actionLog.status = 1
                    actionLog.errorDescription =
                        kResult.toError().throwable.message
                }
            }

            val uploadMode = actionLog.uploadMode
            // uploadMode -1 never sends the log here. Mode 0 sends only when uploadLocalResult is
            // set. Any other mode always sends. The send runs in a new IO scope, separate from the
            // sendLog that checkTrafficViolation makes later.
            if (
                uploadMode != -1
                && (
                    uploadMode != 0
                        || actionLog.uploadLocalResult
                    )
            ) {
                actionLog.logTime =
                    System.currentTimeMillis()
                CoroutineScope(Dispatchers.IO).launch {
                    actionLog.sendLog()
                }
            }

            continuation.safeResume(kResult)
        }
    }

    /**
     * Attempt 0 with a stored preload awaits that preload. Any retry, or a directive that was
     * never preloaded, crawls the page afresh. The elvis throw is reached only if the entry is
     * removed between the containment check and the lookup.
     */
    private suspend fun crawl(
        action: CheckViolationDirective,
        attempt: Int
    ): KResult<List<Violation>> {
        // Attempt === crawl again or directly call from traffic-violation api
        return if (attempt != 0 || action !in preloadJobs) {
            crawlTrafficViolation(action)
        } else {
            preloadJobs[action]?.await()
                ?: throw IllegalStateException("Preloaded found but couldn't be retrieved")
        }
    }

    /**
     * Runs on Main because the WebView is created and driven there. The view is never attached to
     * a window, so it is measured exactly to the display size and laid out by hand to give the
     * page real dimensions.
     */
    private suspend fun crawlTrafficViolation(action: CheckViolationDirective): KResult<List<Violation>> =
        withContext(Dispatchers.Main) {
            // only use contextWrapper for view.constructor
            val view = WebView(ContextThemeWrapper(get<Context>().applicationContext, R.style.AppTheme))
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    view.resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(
                    view.resources.displayMetrics.heightPixels, View.MeasureSpec.EXACTLY
                )
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)

            val bridge = WebViewBridge(view)
            val report = action.crawlConfig
            // The bridge holds the continuation, and that continuation is the only way this call
            // gets its result. If the caller is cancelled, for example by the timeout or the
            // preload cancel, the bridge is released.
            suspendCancellableCoroutine { cont ->
                bridge.continuation = cont
                cont.invokeOnCancellation {
                    bridge.release()
                }

                val violationBridge = app.webview.ViolationBridge(report.apiParams)

                // The cache is cleared, JavaScript is enabled, the JS interface is added and the
                // page client is set, all before loadUrl. This way the first page load sees the
                // configured environment.
                bridge.webView.clearCache(true)
                bridge.webView.settings.javaScriptEnabled = true
                // userAgent
                val userAgent = report.userAgent
                // Only a non-empty configured user agent replaces the WebView default.
                if (!userAgent.isNullOrEmpty()) {
                    bridge.webView.settings.userAgentString = userAgent
                }

                // Custom API methods for use by JS
                bridge.webView.addJavascriptInterface(
                    violationBridge, "kikiViolationApi"
                )

                bridge.webView.webViewClient = WebViewBridge.PageFinishedClient(
                    report, violationBridge
                )

                val url = report.url
                Timber.d("Loading url: $url")
                bridge.webView.loadUrl(url)
            }
        }

    /**
     * Starts the upload in the service's scope and returns at once, so the crawl loop never waits
     * on the upload or its failure.
     */
    private fun uploadViolations(
        plate: String, data: List<Violation>
    ) {
        launch {
            Timber.d("Uploading violations")
            uploadViolationResult(this@CheckTrafficViolationServiceImpl, plate, data)
        }
    }
}
