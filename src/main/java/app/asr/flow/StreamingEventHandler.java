/*
 * Suspend lambda that turns streaming events into ASR log fields and observer calls. A byte-sent
 * report overwrites the sent byte and package counts, and a sending-data event notifies the
 * observer. The first-byte-sent event stamps when sending started. Any other event is ignored.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.StreamingEvent;
import ai.zalo.kiki.core.domain.services.ASRStateObserver;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$1", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class StreamingEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object event;
    public final KiKiASRExp asrExp;
    // Used only by the sending-data branch.
    public final ASRStateObserver observer;

    public StreamingEventHandler(KiKiASRExp kiKiASRExp, ASRStateObserver observer, Continuation<? super StreamingEventHandler> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
        this.observer = observer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        StreamingEventHandler streamingEventHandler = new StreamingEventHandler(this.asrExp, this.observer, (Continuation) continuation);
        streamingEventHandler.event = value;
        return (Continuation<Unit>) (Continuation) streamingEventHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object streamingEvent, Object continuation) {
        return ((StreamingEventHandler) (Object) create(streamingEvent, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StreamingEvent streamingEvent = (StreamingEvent) this.event;
        KiKiASRExp kiKiASRExp = this.asrExp;
        // The report's counts are written as given, replacing earlier values, so the last report
        // wins rather than being added to a running sum.
        if (streamingEvent instanceof StreamingEvent.ByteSentReport) {
            ASRLogV2 asrLog = kiKiASRExp.currentAsrLog();
            if (asrLog != null) {
                asrLog.setSent_bytes(((StreamingEvent.ByteSentReport) streamingEvent).getSentBytes());
            }
            ASRLogV2 asrLog2 = kiKiASRExp.currentAsrLog();
            if (asrLog2 != null) {
                asrLog2.setSent_packages(((StreamingEvent.ByteSentReport) streamingEvent).getSentPackages());
            }
        } else if (streamingEvent instanceof StreamingEvent.SendingData) {
            // Called on every sending-data event, with no check for a current log.
            this.observer.onASRSendData();
        } else if (streamingEvent instanceof StreamingEvent.FirstByteSent) {
            ASRLogV2 asrLog = kiKiASRExp.currentAsrLog();
            if (asrLog != null) {
                // The time is written each time this event arrives, so a repeated event would
                // replace the earlier stamp.
                asrLog.setStart_send_data(System.currentTimeMillis());
            }
        }
        return Unit.INSTANCE;
    }
}
