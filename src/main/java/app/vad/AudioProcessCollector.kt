/*
 * For each encoded audio chunk, builds a one-shot pipeline that races a retried query flow against
 * a delay flow, keeps the first value, applies a timeout, and emits exactly one result downstream.
 */
package app.vad

import ai.zalo.kiki.core.data.sharedutils.timeoutOrNull
import ai.zalo.kiki.core.data.type.KResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.take

internal class AudioProcessCollector(
    private val downstream: FlowCollector<KResult<String>?>, private val vad: KikiVadImp
) :
    FlowCollector<ByteArray> {
    override suspend fun emit(aacData: ByteArray) {
        // Shared between the retry predicate and the result check
        val error = Ref.ObjectRef<Throwable?>()

        // merge plus take(1) keeps whichever branch emits first and cancels the other; errors on
        // the query branch stop at its own catch, while failures further out reach the outer
        // catch.
        val combinedFlow = ErrorResultFlow(
            ResultFlow(
                merge(
                    flow { AsrQueryFlow(vad, aacData)(this) }
                        .retry { RetryErrorHandler(error, vad)(it) }
                        .catch { ErrorEmitter()(this, it) },
                    flow { RetryDelay(vad)() }
                )
                    .onEach { RetryStep(vad)() }
                    .take(1)
                    .onEach { AacNetworkTimeLogger(vad, null).step(it) }
            ).timeoutOrNull(NetworkLatencyProvider(vad)),
            error
        )
            .catch { NetworkErrorHandler(vad, null).step(this, it) }

        // first() waits for one value and cancels the rest; an empty combined flow makes it throw
        // NoSuchElementException.
        combinedFlow.first().also { kResult ->
            downstream.emit(kResult)
        }
    }
}
