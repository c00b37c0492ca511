/*
 * Writes the fixed line "ASR Error Emitter" through asrExp.logAsr each time the cancel flow emits
 * a value. The emitted value is never read, so the log line is the same for every emission.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createCancelFlow$1", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class CancelFlowLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    public final KiKiASRExp asrExp;

    public CancelFlowLogger(KiKiASRExp kiKiASRExp, Continuation<? super CancelFlowLogger> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override
    public final Object invoke(Object pair, Object obj) {
        return ((CancelFlowLogger) (Object) create(pair, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        KiKiASRExp kiKiASRExp = asrExp;
        String str = KiKiASRExp.vendorName;
        kiKiASRExp.logAsr("ASR Error Emitter");
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object pair, Continuation<?> continuation) {
        // Unlike the other collectors, this one sets no value field, because invokeSuspend needs
        // nothing from the emission; only the captured asrExp is passed on.
        CancelFlowLogger lambda = new CancelFlowLogger(asrExp, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) lambda;
    }
}
