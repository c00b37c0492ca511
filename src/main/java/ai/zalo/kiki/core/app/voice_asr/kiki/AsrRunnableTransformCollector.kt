/*
 * Splits a mixed flow: AsrRunnable items run in place and may set the shared bounding flag, while
 * any other item is cast to an index-result pair and forwarded.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import kotlinx.coroutines.flow.FlowCollector
import ai.zalo.kiki.core.app.EffectPlayer
import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult
import kotlin.jvm.internal.Ref

class AsrRunnableTransformCollector(
    private val bounding: Ref.BooleanRef,
    private val downstream: FlowCollector<Pair<Int, KResult<IdTextResult>>>,
) : FlowCollector<Any> {
    suspend override fun emit(value: Any) {
        if (value !is KiKiASRExp.AsrRunnable) {
            downstream.emit(value as Pair<Int, KResult<IdTextResult>>)
        } else {
            val result = value.invoke()
            // Only a CLOSE_ASR result sets the flag, and nothing here clears it.
            if (result == EffectPlayer.Type.CLOSE_ASR || bounding.element) {
                bounding.element = true
            }
        }
    }
}
