/*
 * Builds one listening session as a tree of Kotlin flows over the streaming service, the audio
 * recorder, the optional VAD interface and exp.asrResultFlow, then collects it. Each source is
 * registered, buffered and wrapped in transforms, per-item actions and catch handlers that mostly
 * receive exp. The branches are merged into requestFlow, which feeds a scan seeded with a list and
 * then a final result stream. socketFlag, errorWrapper and boundingBox are Ref cells, so handlers
 * in different branches read and write the same value. The closing collect suspends the caller
 * until the merged flow finishes.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.data.sharedutils.filterWithIndex
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import android.os.SystemClock
import asrflow.AsrResultAction
import asrflow.AsrResultTransform
import asrflow.AudioVadAction
import asrflow.AudioVadErrorHandler
import asrflow.AudioVadStateTransform
import asrflow.AudioVadTransform
import asrflow.MicInfoAction
import asrflow.RecordChunkAction
import asrflow.RecordCompletionAction
import asrflow.RecordIndexFilter
import asrflow.RecordObserverAction
import asrflow.RecordStartAction
import asrflow.RecordTimingAction
import asrflow.RecorderLogAction
import asrflow.RecorderStatusAction
import asrflow.RecorderStatusObserverAction
import asrflow.RecorderStatusStateTransform
import asrflow.RecorderStatusTransform
import asrflow.SocketStatusAction
import asrflow.SocketStatusEmptyAction
import asrflow.SocketStatusFlagAction
import asrflow.SocketStatusFlowBlock
import asrflow.SocketStatusObserverAction
import asrflow.SocketStatusTransform
import asrflow.StateMergeCompletionAction
import asrflow.StateMergeErrorHandler
import asrflow.StateMergeFlowBlock
import asrflow.StatusMergeErrorHandler
import asrflow.StreamingMergeErrorHandler
import asrflow.StreamingMergeResultTransform
import asrflow.StreamingMergeTransform
import asrflow.StreamingResponseAction
import asrflow.StreamingResponseErrorHandler
import asrflow.StreamingResponseTransform
import asrflow.StreamingStatusAction
import asrflow.StreamingTextAction
import asrflow.StreamingTextErrorHandler
import asrflow.StreamingTextTransform
import asrflow.VadMergeErrorHandler
import asrflow.VadMergeFlowBlock
import asrflow.VadMergeResultTransform
import asrflow.VadMergeTransform
import asrflow.VadStatusStateTransform
import asrflow.VadStatusTextAction
import asrflow.VadStatusTransform
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan

/**
 * boundingBox reaches both ListenFlowBlock and the completion action, so a value written while the
 * session runs is visible when it ends.
 */
suspend fun CoroutineScope.ListenFlow(exp: KiKiASRExp, asrStateObserver: ASRStateObserver, boundingBox: Ref.BooleanRef) {
    // Shared between the socket status pipeline and its error handler
    val socketFlag = Ref.BooleanRef()
    // Socket status is registered separately for each consumer in this function. buffer() runs the
    // producer in its own coroutine, so a slow collector does not suspend it.
    val errorProvider = exp.getStreamingService().registerSocketStatus().buffer()

    // The onEach action writes socketFlag before de-duplication, so it sees every status;
    // distinctUntilChanged then drops consecutive equal statuses, turning A, A, B into A, B.
    val streamingErrFlow = SocketStatusTransform(errorProvider)
        .onEach(SocketStatusFlagAction(socketFlag, null))
        .distinctUntilChanged()

    // SocketStatusFlowBlock is the body of a flow builder; whatever it emits while consuming
    // streamingErrFlow becomes this flow.
    val timeOutFlow = flow(SocketStatusFlowBlock(streamingErrFlow, null))

    val requestPolicy = exp
        .getStreamingService()
        .registerStreamingResponse()
        .buffer()

    // catch only covers operators above it: the merge, StreamingMergeTransform and filterNotNull.
    // Errors raised inside the outer StreamingMergeResultTransform are not handled here. The
    // handler gets the same socketFlag that the socket branch writes.
    val asrErrorFlow = StreamingMergeResultTransform(
        StreamingMergeTransform(
            merge(
                timeOutFlow,
                requestPolicy
            )
        )
            .filterNotNull()
            .catch(StreamingMergeErrorHandler(exp, socketFlag, null))
    ).distinctUntilChanged()

    // onEmpty runs SocketStatusEmptyAction only when this socket status flow completes without
    // emitting any item.
    val socketStatusEmptyFlow = exp
        .getStreamingService()
        .registerSocketStatus()
        .buffer()
        .onEmpty(SocketStatusEmptyAction(exp, null))
    val streamingResponseFlow = StreamingResponseTransform(
        exp
            .getStreamingService()
            .registerStreamingResponse()
            .buffer()
    )
        .onEach(StreamingResponseAction(exp, null))
        .catch(StreamingResponseErrorHandler(exp, null))

    // This value is null when exp.vadInterface is null, and then vadErrFlow is an empty flow.
    val vadInterfaceProvider = exp.vadInterface?.registerStatusUpdate()?.buffer()
    val vadErrFlow = if (vadInterfaceProvider != null) {
        // socketStatusEmptyFlow and streamingResponseFlow are used only here, so they are
        // collected only when a VAD interface exists.
        val errorFlow = merge(
            socketStatusEmptyFlow,
            streamingResponseFlow,
            vadInterfaceProvider
        )

        val vadErrFlowA = VadMergeTransform(
            errorFlow
        )
        val imageErrflow = VadMergeFlowBlock(
            vadErrFlowA, null, exp
        )
        VadMergeResultTransform(
            flow(imageErrflow)
                .catch(VadMergeErrorHandler(exp, null))
                .distinctUntilChanged()
        )
    } else {
        emptyFlow()
    }

    // Without a VAD interface this becomes an empty flow, which completes at once and adds nothing
    // to the merge below.
    val vadNormalFlow = (exp.vadInterface?.registerStatusUpdate() ?: emptyFlow()).buffer()

    val normalUtteranceFlow = VadStatusStateTransform(
        VadStatusTransform(vadNormalFlow),
        exp
    ).distinctUntilChanged()

    val normalUtteranceFlow2 = RecorderStatusStateTransform(
        RecorderStatusTransform(
            exp
                .getAudioRecorder()
                .registerStatusUpdate()
                .buffer()
        ),
        exp
    ).distinctUntilChanged()
    // The one catch covers the VAD and recorder status branches alike.
    val normalUtteranceFlow3 = merge(
        normalUtteranceFlow,
        normalUtteranceFlow2
    ).catch(StatusMergeErrorHandler(exp, null))

    // Shared text between the streaming response and the VAD status handlers
    val errorWrapper = Ref.ObjectRef<String>()
    // The text is set before either handler that shares it can run, so element is never read
    // unset.
    errorWrapper.element = ""
    val requestStatusFlow = exp
        .getStreamingService()
        .registerStreamingStatusUpdate()
        .buffer()
        .onEach(
            StreamingStatusAction(
                exp,
                asrStateObserver,
                null
            )
        )
    val requestStatusFlow2 = StreamingTextTransform(
        exp
            .getStreamingService()
            .registerStreamingResponse()
            .buffer()
    )
        .onEach(
            StreamingTextAction(
                asrStateObserver,
                exp,
                errorWrapper,
                null
            )
        )
        .catch(
            StreamingTextErrorHandler(
                exp,
                null
            )
        )
    val requestStatusFlow3 = exp
        .getStreamingService()
        .registerSocketStatus()
        .buffer()
        .onEach(
            SocketStatusObserverAction(
                exp,
                asrStateObserver,
                null
            )
        )
        .onEach(
            SocketStatusAction(
                exp,
                null
            )
        )
    val requestStatusFlow4 = exp
        .getAudioRecorder()
        .registerStatusUpdate()
        .buffer()
        .onEach(
            RecorderStatusObserverAction(
                exp,
                asrStateObserver,
                null
            )
        )
        .onEach(
            RecorderStatusAction(
                exp,
                null
            )
        )

    // flowOn affects only the operators upstream of it, so the two recorder status actions run on
    // the main dispatcher. The later flowOn(Dispatchers.IO) does not override them.
    val requestStatusFlow5 = requestStatusFlow4.flowOn(Dispatchers.Main)
    val requestStatusFlow6 = exp
        .getAudioRecorder()
        .registerMicInfo()
        .buffer()
        .onEach(MicInfoAction(exp, null))
    val requestStatusFlow7 = exp
        .getAudioRecorder()
        .registerLog()
        .buffer()
        .onEach(RecorderLogAction(exp, null))
    // VadStatusTextAction holds the same errorWrapper as StreamingTextAction, so text written by
    // one is read by the other.
    val requestStatusVadLogFlow = (exp.vadInterface?.registerStatusUpdate() ?: emptyFlow())
        .onEach(VadStatusTextAction(exp, errorWrapper, null))
    // merge completes only after all seven sources complete.
    val allFlow = merge(
        requestStatusFlow,
        requestStatusFlow2,
        requestStatusFlow3,
        requestStatusFlow5,
        requestStatusFlow6,
        requestStatusFlow7,
        requestStatusVadLogFlow
    )
    // onCompletion comes after catch, so StateMergeCompletionAction runs on normal completion,
    // after a handled error, or on cancellation.
    val requestStatusAllFlow = flow(StateMergeFlowBlock(allFlow, null))
        .catch(
            StateMergeErrorHandler(
                exp,
                null
            )
        )
        .onCompletion(
            StateMergeCompletionAction(
                exp,
                null
            )
        )

    // The flow is taken from exp.asrResultFlow once, here, so a value set later is not picked up
    // by this session.
    val asrResultFlow = exp.asrResultFlow.value
    val asrResultFlowByDomainChanged = AsrResultTransform(
        asrResultFlow.onEach(
            AsrResultAction(
                exp,
                null
            )
        ), exp
    ).distinctUntilChanged()

    // uptimeMillis is monotonic and excludes deep sleep; it is read before recording starts and
    // handed to RecordTimingAction.
    val startTime = SystemClock.uptimeMillis()
    val audioFlow = exp.getAudioRecorder().recordAudio()
    // onStart runs RecordStartAction before the recorder's flow is collected.
    val recordAudioByTurnFlow = audioFlow.onStart(
        RecordStartAction(
            exp,
            null,
            null
        )
    )
    val checkTimeoutFlow = recordAudioByTurnFlow
        .onEach(
            RecordTimingAction(
                exp,
                startTime,
                null
            )
        )
        .onEach(
            RecordObserverAction(
                asrStateObserver,
                null
            )
        )
    // RecordIndexFilter is the predicate for filterWithIndex and also receives asrStateObserver;
    // the chunk action and completion hook below see only what this filter emits.
    val recordAudioWithTime = checkTimeoutFlow.filterWithIndex(
        RecordIndexFilter(
            exp,
            asrStateObserver,
            null
        )
    )
    val recordAudioBeforeSendToSocket = recordAudioWithTime
        .onEach(
            RecordChunkAction(
                exp,
                null,
                null
            )
        )
        .onCompletion(
            RecordCompletionAction(
                null,
                null
            )
        )
    val audioVadInterfaceFlow = exp.vadInterface?.registerStatusUpdate() ?: emptyFlow()
    // Audio chunks and VAD statuses are merged into one stream before AudioVadTransform, so the
    // transform sees both kinds of item in arrival order.
    val recordAudioAfterPassVad = AudioVadTransform(
        merge(
            recordAudioBeforeSendToSocket,
            audioVadInterfaceFlow.buffer()
        )
    )
        .distinctUntilChanged()
        .onEach(AudioVadAction(exp, asrStateObserver, null))

    // This catch covers the whole audio chain upstream, from recordAudio through the VAD merge.
    val audioRecorderFlow = AudioVadStateTransform(recordAudioAfterPassVad, exp)
        .catch(
            AudioVadErrorHandler(
                exp,
                null
            )
        )

    // ListenStartAction runs before any of the six branches is collected. vadErrFlow may be empty,
    // which does not hold the merge open.
    val requestFlow = merge(
        asrErrorFlow,
        vadErrFlow,
        normalUtteranceFlow3,
        requestStatusAllFlow,
        asrResultFlowByDomainChanged,
        audioRecorderFlow
    )
        .onStart(ListenStartAction(exp, asrStateObserver, null))
        .buffer()

    // This list is the scan seed; scan emits the seed first, then each accumulated value.
    val errorInfoCollector = ArrayList<Any?>()

    val scannedFlow = ListenScanTransform(
        flow(ListenFlowBlock(requestFlow, null, boundingBox))
            .scan(errorInfoCollector, ListenScanOperation(null))
    ).onEach(ListenScanAction(exp, null))

    // flowOn(Dispatchers.IO) moves every upstream stage not already pinned to IO, and collect()
    // with no action just drives the flow. ListenCompletionAction receives boundingBox and
    // asrStateObserver, and runs however the flow ends.
    ListenResultTransform(
        flow(ListenResultFlowBlock(scannedFlow, null, exp))
            .onEach(ListenResultAction(exp, null)),
        exp
    )
        .distinctUntilChanged()
        .catch(ListenErrorHandler(exp, null))
        .onCompletion(ListenCompletionAction(exp, asrStateObserver, boundingBox, null))
        .flowOn(Dispatchers.IO)
        .collect()
}
