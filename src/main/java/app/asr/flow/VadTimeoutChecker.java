/*
 * Calls checkActivateOnTimeout on the VAD interface each time an ASR response holder is emitted.
 * The response is never read; the call happens on every emission.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;
import app.streaming.AsrResponseHolder;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createVADFlow$3", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class VadTimeoutChecker extends SuspendLambda implements Function2<Object, Object, Object> {

    public final KiKiASRExp asrExp;

    public VadTimeoutChecker(KiKiASRExp kiKiASRExp, Continuation<? super VadTimeoutChecker> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override
    public final Object invoke(Object asrResponseHolder, Object obj) {
        return ((VadTimeoutChecker) (Object) create((AsrResponseHolder) asrResponseHolder, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object asrResponseHolder, Continuation<?> continuation) {
        // The holder is not kept, because invokeSuspend needs only asrExp.
        VadTimeoutChecker lambda = new VadTimeoutChecker(asrExp, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // When asrExp has no VAD interface, the emission is ignored.
        KikiVADInterface kikiVADInterface = asrExp.vadInterface;
        if (kikiVADInterface != null) {
            kikiVADInterface.checkActivateOnTimeout();
        }
        return Unit.INSTANCE;
    }
}
