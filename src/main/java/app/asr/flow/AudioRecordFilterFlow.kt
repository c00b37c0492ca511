package app.asr.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.status.AsrStatusEvent

/**
 * filter operator extracted from `createAudioRecordFlow`.
 */
class AudioRecordFilterFlow(
    private val upstream: Flow<Any>
) : Flow<Any> {

    /**
     * Each collect starts a fresh upstream collection, and the filter keeps no state between
     * values or between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(AudioRecordFilterCollector(collector))
    }

    class AudioRecordFilterCollector(
        private val collector: FlowCollector<Any>
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // Only the VAD's break (end of speech found) is passed on
            if (value is AsrStatusEvent.VadTriggeredEvent) {
                 collector.emit(value)
            }
        }
    }
}
