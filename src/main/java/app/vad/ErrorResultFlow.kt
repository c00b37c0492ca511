/*
 * Passes results through unchanged but turns a null result into an error result built from a
 * throwable held in a shared reference, so a failure recorded elsewhere surfaces in the stream.
 */
package app.vad

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorResultFlow(
    private val upstream: Flow<KResult<String>?>,
    private val resultSource: ObjectRef<Throwable?>
) : Flow<KResult<String>?> {

    override suspend fun collect(collector: FlowCollector<KResult<String>?>) {
        upstream.collect(ErrorResultMapper(collector, resultSource))
    }

    private class ErrorResultMapper(
        private val downstream: FlowCollector<KResult<String>?>,
        private val resultSource: ObjectRef<Throwable?>
    ) : FlowCollector<KResult<String>?> {

        override suspend fun emit(value: KResult<String>?) {
            var errorResult = value
            if (errorResult == null) {
                // The reference is read at each null, so a throwable stored later affects later
                // nulls; if it is still null, null is forwarded.
                val e = resultSource.element
                errorResult = if (e != null) KErrorResult(e) else null
            }
            downstream.emit(errorResult)
        }
    }
}
