/*
 * Three-argument coroutine body that ignores its first argument and returns its Boolean second
 * argument as the result, passing the speech flag through unchanged.
 */
package app.vad;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVADImp$getAudioProcessFlow$7", f = "KikiVADImp.kt", l = {}, m = "invokeSuspend")
public final class SpeechFlagCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean speechFlag;

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        boolean booleanValue = (Boolean)object2;
        Continuation continuation = (Continuation)object3;
        SpeechFlagCollector collector = new SpeechFlagCollector(continuation);
        collector.speechFlag = booleanValue;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    public SpeechFlagCollector(Continuation<? super SpeechFlagCollector> continuation) {
        super(3, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The flag is autoboxed back to Boolean; a failed resume value is rethrown before this
        // point instead.
        return this.speechFlag;
    }
}
