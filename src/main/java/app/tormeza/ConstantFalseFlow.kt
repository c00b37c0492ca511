/*
 * Adapts a Unit stream to a Boolean stream, giving one false per upstream value and ending when
 * the source ends.
 */
package app.tormeza

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns every upstream signal into a false value
class ConstantFalseFlow(
    private val source: Flow<Unit>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(object : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                collector.emit(false)
            }
        })
    }
}
