/*
 * Suspend lambda taking three arguments, none of which it reads. It copies the streaming service's
 * count of unsent bytes into the current ASR log as cached_bytes, and does nothing when there is
 * no current log.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$14", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class CachedBytesUpdater extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final KiKiASRExp asrExp;

    public CachedBytesUpdater(KiKiASRExp kiKiASRExp, Continuation<? super CachedBytesUpdater> continuation) {
        super(3, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // There is no create step here: a fresh instance is built for each call and run at once,
        // because neither argument is kept.
        return new CachedBytesUpdater(this.asrExp, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ASRLogV2 asrLog = this.asrExp.currentAsrLog();
        if (asrLog != null) {
            // The count is read when this runs, so it reflects whatever the streaming service
            // still holds at that moment.
            asrLog.setCached_bytes(this.asrExp.getStreamingService().getUnSentBytes());
        }
        return Unit.INSTANCE;
    }
}
