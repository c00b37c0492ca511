/*
 * Passes on only the RECORDING values of a recorder status flow and drops every other status; the
 * source is collected anew for each collector, since nothing is buffered or shared.
 */
package app.asr.flow

import ai.zalo.kiki.core.data.audio_recorder.RecorderStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters recorder flow to only emit RECORDING events.
 */
class SoundEffectRecordingFilter(
    private val source: Flow<RecorderStatus>,
) : Flow<RecorderStatus> {
    override suspend fun collect(collector: FlowCollector<RecorderStatus>) {
        source.collect(object : FlowCollector<RecorderStatus> {
            override suspend fun emit(value: RecorderStatus) {
                if (value == RecorderStatus.RECORDING) {
                    collector.emit(value)
                }
            }
        })
    }
}
