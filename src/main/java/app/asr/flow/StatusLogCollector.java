/*
 * Forwards each string emitted by the status and log flow to asrExp.logAsr. invoke casts the
 * emitted value to String, create builds a fresh copy that holds it in value, and invokeSuspend
 * passes it on unchanged.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$10", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class StatusLogCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // String to log, set on each copy by create.
    public Object value;
    public final KiKiASRExp asrExp;

    public StatusLogCollector(KiKiASRExp kiKiASRExp, Continuation<? super StatusLogCollector> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a String fails this cast with a ClassCastException before anything
        // is logged.
        return ((StatusLogCollector) (Object) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String str = (String) value;
        KiKiASRExp kiKiASRExp = asrExp;
        String str2 = KiKiASRExp.vendorName;
        kiKiASRExp.logAsr(str);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        StatusLogCollector lambda = new StatusLogCollector(asrExp, (Continuation) continuation);
        lambda.value = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }
}
