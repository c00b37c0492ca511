/*
 * Suspends until the audio recorder reports CLOSED, plays the close-ASR effect once, and returns
 * that status. The recorder's status updates go through a filter flow that drops every value
 * except CLOSED. Each value that gets through triggers the effect action. take(1) and first then
 * end the collection after the first CLOSED, so later updates are never seen and the effect cannot
 * play twice.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.EffectPlayer
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import ai.zalo.kiki.core.data.audio_recorder.RecorderStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withTimeout

class PlayEndSoundContinuation(
    private val kiki: KiKiASRExp,
) {
    suspend fun playEndSound(): RecorderStatus {
        val closeAsrEffect = CloseAsrEffectAction(kiki)
        // Wait for the recorder to close, then play the closing effect once
        return RecorderClosedFlow(kiki.audioRecorder.registerStatusUpdate())
            .onEach { status -> closeAsrEffect(status) }
            .take(1)
            .first()
    }

    class RecorderClosedFlow(
        private val source: Flow<RecorderStatus>,
    ) : Flow<RecorderStatus> {
        override suspend fun collect(collector: FlowCollector<RecorderStatus>) {
            source.collect(ClosedStatusFilter(collector))
        }

        class ClosedStatusFilter(
            private val downstream: FlowCollector<RecorderStatus>,
        ) : FlowCollector<RecorderStatus> {
            override suspend fun emit(value: RecorderStatus) {
                // Other statuses are dropped without suspending, so the upstream keeps running
                // until a CLOSED value arrives.
                if (value == RecorderStatus.CLOSED) {
                    downstream.emit(value)
                }
            }
        }
    }

    class CloseAsrEffectAction(
        private val kiki: KiKiASRExp,
    ) {
        suspend operator fun invoke(
            status: RecorderStatus,
        ) {
            // Playback is limited to 5000 ms. If it runs longer, withTimeout throws
            // TimeoutCancellationException, which propagates out of playEndSound instead of
            // returning the status.
            withTimeout(5000L) {
                PlaySoundContinuation(EffectPlayer.Type.CLOSE_ASR).playSound()
            }
        }
    }
}
