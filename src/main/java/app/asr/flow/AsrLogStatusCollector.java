/*
 * Reacts to each ASR status event by writing details into the current ASR log entry held by
 * asrExp. A VAD trigger stores the text held in the shared textRef. An ASR error appends a retry
 * timestamp, then an error code with its message under the "vad" key. Other event kinds change
 * nothing. Each event goes through invoke, which uses create to build a fresh copy carrying that
 * event in value and then runs invokeSuspend on the copy.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2ErrorCodeMapperKt;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.time.KLTimeGlobalUtilsKt;
import app.status.AsrStatusEvent;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import java.util.List;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$11", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class AsrLogStatusCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // Event given to this copy by create; it stays null on the instance that create is called on.
    public Object value;

    public final KiKiASRExp asrExp;

    // Shared holder of text written elsewhere; it is read only when a VAD trigger arrives, so it
    // gives whatever value was set last before that event.
    public final Ref.ObjectRef<String> textRef;

    public AsrLogStatusCollector(KiKiASRExp kiKiASRExp, Ref.ObjectRef<String> objectRef, Continuation<? super AsrLogStatusCollector> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
        this.textRef = objectRef;
    }

    @Override
    public final Object invoke(Object asrStatusEvent, Object obj) {
        return ((AsrLogStatusCollector) (Object) create((AsrStatusEvent) asrStatusEvent, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AsrStatusEvent asrStatusEvent = (AsrStatusEvent) value;
        if (asrStatusEvent instanceof AsrStatusEvent.VadTriggeredEvent) {
            String str = KiKiASRExp.vendorName;
            ASRLogV2 asrLog = asrExp.currentAsrLog();
            if (asrLog != null) {
                // textRef.element is stored as it is, null included.
                asrLog.setText_at_vad_trigger(textRef.element);
            }
        } else if (asrStatusEvent instanceof AsrStatusEvent.AsrErrorEvent) {
            String str = KiKiASRExp.vendorName;
            ASRLogV2 retryLog = asrExp.currentAsrLog();
            // The timestamp is added only when both the log and its retry list exist; a null list
            // skips it without error.
            if (retryLog != null) {
                List<Long> retryTimestamp = retryLog.getRetryTimestamp();
                if (retryTimestamp != null) {
                    retryTimestamp.add(new Long(KLTimeGlobalUtilsKt.currentUnixTimestamp()));
                }
            }
            // The log is fetched again rather than reusing retryLog, so this step acts on whatever
            // currentAsrLog returns at this call.
            ASRLogV2 errorLog = asrExp.currentAsrLog();
            if (errorLog != null) {
                AsrStatusEvent.AsrErrorEvent errorEvent = (AsrStatusEvent.AsrErrorEvent) asrStatusEvent;
                // The code is mapped in two steps: the first element of mapError's pair is a raw
                // code, which mapToLogV2ErrorCode converts to the logged code; mapError always
                // gets false as its second argument here.
                int errorCode = LogV2ErrorCodeMapperKt.mapToLogV2ErrorCode(((Number) asrExp.mapError(errorEvent.error, false).getFirst()).intValue());
                String message = errorEvent.error.getMessage();
                // A null message is logged as an empty string, so addAsrErrorCode never gets null
                // text.
                errorLog.addAsrErrorCode("vad", errorCode, message == null ? "" : message);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object asrStatusEvent, Continuation<?> continuation) {
        // Passes on the same asrExp and textRef, so every per-event copy shares that state.
        AsrLogStatusCollector lambda = new AsrLogStatusCollector(asrExp, textRef, (Continuation) continuation);
        lambda.value = asrStatusEvent;
        return (Continuation<Unit>) (Continuation) lambda;
    }
}
