/*
 * Logs a fixed message through asrExp.logAsr when called with a collector and a throwable. Neither
 * is read, so the log line never includes details of the error.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createSoundEffectFlow$5", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class SoundEffectErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final KiKiASRExp asrExp;

    public SoundEffectErrorHandler(KiKiASRExp kiKiASRExp, Continuation<? super SoundEffectErrorHandler> continuation) {
        super(3, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override
    public final Object invoke(Object collector, Object th, Object continuation) {
        // Each call builds a fresh instance with the same asrExp, runs it at once and returns
        // Unit.
        return new SoundEffectErrorHandler(asrExp, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        KiKiASRExp kiKiASRExp = asrExp;
        String str = KiKiASRExp.vendorName;
        kiKiASRExp.logAsr("create sound effect error");
        return Unit.INSTANCE;
    }
}
