package app.asr.flow

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import kotlin.coroutines.Continuation

/** Launched by ConnectErrorHandler: probes the ASR host and others and sends the inspect log. */
class SherlockInspectContinuation(
    private val request: Request,
    private val actionLog: ActionLogV2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(BaseRowBinding(request, actionLog)) { scope.inspect() }
    }
}
