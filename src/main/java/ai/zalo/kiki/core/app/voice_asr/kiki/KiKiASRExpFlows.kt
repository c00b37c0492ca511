/*
 * Builds the cold flow that runs one listening session. createListenFlow merges six branches
 * (recording, streaming results, VAD, status logging, sound effects and cancel) and buffers them
 * into one stream. Merged values pass through ResultTransformLambda, scan gathers them into a
 * growing list of indexed responses, and VadSessionCheckLambda checks them before a result leaves.
 * Each stage is a named step object, run through the step helpers with the current continuation.
 * The chain runs on Dispatchers.IO, except the recorder status branch, which is moved to Main. The
 * finished flag is shared by the result transform and the completion handler.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.data.audio_encoder.AudioEncoderContract
import ai.zalo.kiki.core.data.sharedutils.filterWithIndex
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import android.os.SystemClock
import app.asr.flow.AudioDataFeeder
import app.asr.flow.AudioEncoderEndHandler
import app.asr.flow.AudioRecordBreakHandler
import app.asr.flow.AudioRecordErrorHandler
import app.asr.flow.AudioRecordFilterFlow
import app.asr.flow.AudioRecordMapFlow
import app.asr.flow.AudioRecordStarter
import app.asr.flow.AudioSilenceCheckFlow
import app.asr.flow.AudioValidityChecker
import app.asr.flow.AsrLogStatusCollector
import app.asr.flow.AsrStatusLogCollector
import app.asr.flow.CachedBytesUpdater
import app.asr.flow.CancelFlowLogger
import app.asr.flow.CancelFlowMapper
import app.asr.flow.ConnectErrorHandler
import app.asr.flow.ConnectedStatusFlow
import app.asr.flow.MicInfoLogger
import app.asr.flow.RecorderStatusFlow
import app.asr.flow.RecorderStatusHandler
import app.asr.flow.RecorderStatusLogger
import app.asr.flow.ResultMapFlow
import app.asr.flow.ResultPairFlow
import app.asr.flow.RmsChangeNotifier
import app.asr.flow.SocketStatusHandler
import app.asr.flow.SocketStatusLogger
import app.asr.flow.SoundEffectErrorHandler
import app.asr.flow.SoundEffectFilter
import app.asr.flow.SoundEffectMapFlow
import app.asr.flow.SoundEffectRecordingFilter
import app.asr.flow.StatusLogCollector
import app.asr.flow.StatusLogFlow
import app.asr.flow.StatusLogFlowTransform
import app.asr.flow.StreamingErrorHandler
import app.asr.flow.StreamingEventHandler
import app.asr.flow.StreamingStateSetter
import app.asr.flow.StreamingTransform
import app.asr.flow.TrackingErrorHandler
import app.asr.flow.VadErrorMapper
import app.asr.flow.VadFlowFilter
import app.asr.flow.VadFlowMapper
import app.asr.flow.VadResultFlow
import app.asr.flow.VadSocketErrorHandler
import app.asr.flow.VadSocketStatusHandler
import app.asr.flow.VadTimeoutChecker
import app.asr.flow.VadTransformFlow
import app.result.IdTextResult
import app.status.AsrStatusEvent
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.takeWhile

/** Runs one of the compiled step lambdas of the listen flow with one value. */
@Suppress("UNCHECKED_CAST")
private suspend fun <R> Function2<Any?, Any?, Any?>.step(value: Any?): R =
    suspendCoroutineUninterceptedOrReturn<Any?> { invoke(value, it) } as R

/** Runs one of the compiled catch / completion lambdas with its collector and cause. */
private suspend fun Function3<Any?, Any?, Any?, Any?>.step(collector: Any?, cause: Any?) {
    // The lambda receives the current continuation. If it returns COROUTINE_SUSPENDED, the caller
    // suspends until the continuation is resumed; otherwise its return value is the result at
    // once.
    suspendCoroutineUninterceptedOrReturn<Any?> { invoke(collector, cause, it) }
}

/** The whole listening session: its first emitted value is the session's result. */
internal fun KiKiASRExp.createListenFlow(observer: ASRStateObserver): Flow<KResult<IdTextResult>> {
    // One flag shared by the result transform and the completion handler. Each call to
    // createListenFlow makes a new one, starting at false.
    val finished = Ref.BooleanRef()
    // The VAD feeds its own AAC encoder (flagged at the break, app.vad.AudioFlow); feeding it here too
    // would put every chunk in the clip twice.
    val encoder: AudioEncoderContract? = null
    // merge collects all six branches at the same time. buffer lets them run ahead of the slower
    // result stages instead of suspending on every value.
    val all = merge(
        createAudioRecordFlow(observer, encoder),
        createStreamingFlow(),
        createVADFlow(),
        createStatusAndLogFlow(observer),
        createSoundEffectFlow(),
        createCancelFlow(),
    ).onStart { ListenStartCoroutine(observer) }.buffer()
    // scan first emits the empty starting list, then the accumulator after each value, so later
    // steps see the list grow.
    val results = ListFlowWrapper(
        flow(ResultTransformLambda(all, finished))
            .scan(mutableListOf<Pair<Int, KiKiAsrResponse>>()) { acc, value -> ListenPrependResultCoroutine(acc, value) }
    ).onEach { ListenLogResultsCoroutine(it) }
    // catch only sees errors from above it. onCompletion runs on normal end, on error and on
    // cancellation, receiving the cause or null. flowOn(IO) moves everything above it that has no
    // flowOn of its own onto IO.
    return ResultFlowWrapper(
        flow(VadSessionCheckLambda(results, this)).onEach { ListenResultCoroutine(it) },
        this
    ).catch { ListenRuntimeErrorCoroutine(this, it) }
        .onCompletion { ListenErrorHandlerCoroutine(it, observer, finished) }
        .flowOn(Dispatchers.IO)
}

internal fun KiKiASRExp.createAudioRecordFlow(observer: ASRStateObserver, encoder: AudioEncoderContract?): Flow<Any> {
    // The uptime is taken when the flow is built, not when collection starts, and the validity
    // check measures against it.
    val startUptime = SystemClock.uptimeMillis()
    // For each chunk the order is: validity check, RMS notice, silence filter, then encoder feed.
    // Only chunks that pass the silence check reach the encoder, which here is null.
    val record = audioRecorder.recordAudio()
        .onStart { AudioRecordStarter(this@createAudioRecordFlow, encoder, null).step<Any?>(this) }
        .onEach { AudioValidityChecker(this@createAudioRecordFlow, startUptime, null).step<Any?>(it) }
        .onEach { RmsChangeNotifier(observer, null).step<Any?>(it) }
        .filterWithIndex { AudioSilenceCheckFlow(this@createAudioRecordFlow, observer, null).step<Boolean>(it) }
        .onEach { AudioDataFeeder(this@createAudioRecordFlow, encoder, null).step<Any?>(it) }
        .onCompletion { AudioEncoderEndHandler(encoder, null).step(this, it) }
    // Recording and VAD status are merged so that a VadTriggeredEvent can break the recording.
    // Without a VAD, only recorder values flow.
    val withVad = merge(record, vadInterface?.registerStatusUpdate()?.buffer() ?: emptyFlow())
        .onEach { if (it is AsrStatusEvent.VadTriggeredEvent) AudioRecordBreakHandler(this@createAudioRecordFlow, observer).handle() }
    // This catch hands a recorder failure to AudioRecordErrorHandler before it could reach the
    // merged session flow.
    return AudioRecordMapFlow(AudioRecordFilterFlow(withVad), this)
        .catch { AudioRecordErrorHandler(this@createAudioRecordFlow)(this, it) }
}

internal fun KiKiASRExp.createStreamingFlow(): Flow<Any> {
    // StreamingStateSetter sets this flag and StreamingErrorHandler reads it, so an error is
    // handled according to whether the socket opened.
    val socketOpened = Ref.BooleanRef()
    // distinctUntilChanged drops repeated connection states, so each change passes once.
    val connected = ConnectedStatusFlow(streamingService.registerSocketStatus().buffer())
        .onEach { StreamingStateSetter(socketOpened, null).step<Any?>(it) }
        .distinctUntilChanged()
    return ResultPairFlow(
        ResultMapFlow(merge(StreamingTransform(connected), streamingService.registerStreamingResponse().buffer()))
            .filterNotNull()
            .catch { StreamingErrorHandler(this@createStreamingFlow, socketOpened).handle(this, it) }
    ).distinctUntilChanged()
}

@Suppress("UNCHECKED_CAST")
internal fun KiKiASRExp.createVADFlow(): Flow<Any> {
    // Without a VAD, this branch emits nothing and completes at once.
    val vad = vadInterface ?: return emptyFlow()
    // takeWhile ends the socket part at the first status for which the handler returns false;
    // responses and VAD status continue.
    val socket = streamingService.registerSocketStatus().buffer()
        .takeWhile { VadSocketStatusHandler(this, null).step<Boolean>(it) }
    val responses = VadFlowMapper(streamingService.registerStreamingResponse().buffer())
        .onEach { VadTimeoutChecker(this, null).step<Any?>(it) }
        .catch { VadSocketErrorHandler(this@createVADFlow, null).step(this, it) }
    // The cast is unchecked, and later steps take every value from VadFlowFilter as a status
    // event.
    val events = VadFlowFilter(merge(socket, responses, vad.registerStatusUpdate().buffer())) as Flow<AsrStatusEvent>
    return VadResultFlow(
        VadTransformFlow(events, this).catch { with(VadErrorMapper(this@createVADFlow)) { mapError(it) } }
    ).distinctUntilChanged()
}

/** Fills the ASR log and tells the observer; emits nothing. */
internal fun KiKiASRExp.createStatusAndLogFlow(observer: ASRStateObserver): Flow<Any> {
    // One text holder shared by AsrStatusLogCollector and the VAD status collector.
    val text = Ref.ObjectRef<String>().apply { element = "" }
    val all = merge(
        streamingService.registerStreamingStatusUpdate().buffer()
            .onEach { StreamingEventHandler(this, observer, null).step<Any?>(it) },
        StatusLogFlow(streamingService.registerStreamingResponse().buffer())
            .onEach { AsrStatusLogCollector(observer, this, text)(it) }
            .catch { ConnectErrorHandler(this@createStatusAndLogFlow, null).step(this, it) },
        streamingService.registerSocketStatus().buffer()
            .onEach { SocketStatusHandler(this, observer, null).step<Any?>(it) }
            .onEach { SocketStatusLogger(this, null).step<Any?>(it) },
        audioRecorder.registerStatusUpdate().buffer()
            .onEach { RecorderStatusHandler(this, observer, null).step<Any?>(it) }
            .onEach { RecorderStatusLogger(this, null).step<Any?>(it) }
            .flowOn(Dispatchers.Main),
        audioRecorder.registerMicInfo().buffer().onEach { MicInfoLogger(this, null).step<Any?>(it) },
        audioRecorder.registerLog().buffer().onEach { StatusLogCollector(this, null).step<Any?>(it) },
        (vadInterface?.registerStatusUpdate() ?: emptyFlow()).onEach { AsrLogStatusCollector(this, text, null).step<Any?>(it) },
    )
    // TrackingErrorHandler receives an error from any of the merged branches. CachedBytesUpdater
    // runs at every end, including cancellation.
    return StatusLogFlowTransform(all)
        .catch { TrackingErrorHandler(this@createStatusAndLogFlow, null).step(this, it) }
        .onCompletion { CachedBytesUpdater(this@createStatusAndLogFlow, null).step(this, it) }
}

/** The open beep once recording starts and the wait cue when the VAD asks for it. */
internal fun KiKiASRExp.createSoundEffectFlow(): Flow<Any> {
    val open = RecorderStatusFlow(SoundEffectRecordingFilter(audioRecorder.registerStatusUpdate()), this)
    // Without a VAD, only the open branch can emit.
    val wait = SoundEffectMapFlow(SoundEffectFilter(vadInterface?.registerStatusUpdate() ?: emptyFlow()), this)
    return merge(open, wait).catch { SoundEffectErrorHandler(this@createSoundEffectFlow, null).step(this, it) }
}

/**
 * Each value of asrResultFlow is logged first, then mapped by CancelFlowMapper.
 */
internal fun KiKiASRExp.createCancelFlow(): Flow<Any> =
    CancelFlowMapper(asrResultFlow.onEach { CancelFlowLogger(this, null).step<Any?>(it) }, this)
