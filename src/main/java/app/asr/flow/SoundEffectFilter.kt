package app.asr.flow

import app.status.AsrStatusEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters flow to only emit the wait cue (AsrRetryEvent: the non-streaming ASR is slow to answer).
 */
class SoundEffectFilter(
    private val source: Flow<AsrStatusEvent>,
) : Flow<AsrStatusEvent> {
    /**
     * Every other event subtype is dropped. Exceptions from the source still propagate to the
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<AsrStatusEvent>) {
        source.collect(object : FlowCollector<AsrStatusEvent> {
            override suspend fun emit(value: AsrStatusEvent) {
                if (value is AsrStatusEvent.AsrRetryEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}
