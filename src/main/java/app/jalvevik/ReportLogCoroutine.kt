/*
 * Sends one encrypted action log for a navigation request, first deciding how an "end" log should
 * be labelled. For logType "end" it collects the reporter's navigation flow, looking for a freshly
 * started active navigation (start timestamp equal to timestamp), bounded by MAP_NAV_TIMEOUT_MS.
 * It then picks restart_by_kiki, restart or end_only; other log types always use end_only. The
 * label, nav data, request id and last known location go into an ActionLogPayload sent through
 * ActionLogEncryptor.
 */
package app.jalvevik

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogEncryptor
import ai.zalo.kiki.core.app.jalvevik.data.NavState
import ai.zalo.kiki.core.data.sharedutils.onFirst
import ai.zalo.kiki.core.data.sharedutils.timeoutOrNull
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber
import app.jalvevik.model.MapNavigationData
import org.koin.core.context.GlobalContext

/**
 * Typed as a suspend function of CoroutineScope so it can be launched as a block; invoke ignores
 * the scope and only calls reportLog.
 */
class ReportLogCoroutine(
    private val logType: String,
    private val requestId: String,
    private val reporter: MapNavigationLogReporter,
    private val navData: MapNavigationData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = reportLog()

    suspend fun reportLog() {
        val endTypeForLog = if (logType == "end") {
            Timber.tag("MapNavigation")
            Timber.i("[Log] Checking endType for requestId $requestId...")

            var hasImmediateNewNav = false
            // A freshly started navigation marks the end as a restart
            val immediateNewNavFlow =
                reporter.registerMapNavigationWithRequestId().filter {
                    it != null && it.second.navState == NavState.Active &&
                        it.second.startTimestamp == it.second.timestamp
                }.onFirst { hasImmediateNewNav = true }
            // Only a new navigation with a request id was started by Kiki
            val immediateNavResult = immediateNewNavFlow.filter {
                it?.first?.isNotEmpty() == true
            }.timeoutOrNull { MapNavigationLogReporter.MAP_NAV_TIMEOUT_MS }.firstOrNull()

            when {
                immediateNavResult != null -> "restart_by_kiki"
                // onFirst sets the flag before the request-id filter, so a new navigation with an
                // empty request id yields restart instead of restart_by_kiki.
                hasImmediateNewNav -> "restart"
                else -> "end_only"
            }
        } else {
            "end_only"
        }

        Timber.tag("MapNavigation")
        Timber.i("[Log] Send log $logType for requestId $requestId${if (logType == "end") ", endType=$endTypeForLog" else ""}")

        // The location may be null, and the payload is still built and sent.
        val location = reporter.locationServiceLazy.value.lastKnownLocation?.location
        val payload = ActionLogPayload(
            reporter.actionLogLazy.value,
            logType,
            navData,
            requestId,
            endTypeForLog,
            location,
        )
        ActionLogEncryptor(
            payload,
            GlobalContext.get().get<Context>()
        ).sendLog()
    }
}
