/*
 * Computes the audio level of the latest read off the recording loop, then posts the value to the
 * main-looper handler as an RmsUpdateTask. The recording loop launches one of these per read as a
 * child coroutine.
 */
package app.meta;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import audio.AudioUtils;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.core.app.diagnose.impl.micro.ASRMicDiagnoseMicro$turnRecording$3$1", f = "MicDiagnose.kt", l = {}, m = "invokeSuspend")
public final class RmsCalcCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MicDiagnose owner;
    public final IntRef readCount;


    public RmsCalcCoroutine(MicDiagnose micDiagnose, IntRef readCount, Continuation<? super RmsCalcCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = micDiagnose;
        this.readCount = readCount;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        RmsCalcCoroutine rmsCalcCoroutine = new RmsCalcCoroutine(this.owner, this.readCount, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) rmsCalcCoroutine;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each call builds a fresh instance through create and runs it at once. There are no
        // suspension points, so it completes in this single call.
        return ((RmsCalcCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // readCount is shared with the loop, and the buffer is the owner's live array. Both are
        // read when this coroutine runs, not when it was launched, so they may already hold a
        // later read.
        int count = this.readCount.element;
        byte[] buffer = this.owner.audioBuffer;
        if (buffer != null) {
            RmsUpdateTask updateTask = new RmsUpdateTask(this.owner, AudioUtils.computeRms(buffer, count));
            this.owner.getHandler().post(updateTask);
            return Unit.INSTANCE;
        }
        // A null buffer ends the coroutine with the uninitialized-property exception instead of
        // posting a level.
        Intrinsics.throwUninitializedPropertyAccessException("audioBuffer");
        throw null;
    }
}
