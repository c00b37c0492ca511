/*
 * Sets a shared boolean flag to true as soon as any socket status is emitted. The flag lives in a
 * Ref.BooleanRef supplied by the caller, so the caller sees the change. The status itself is never
 * inspected.
 */
package app.asr.flow;

import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStreamingFlow$2", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class StreamingStateSetter extends SuspendLambda implements Function2<Object, Object, Object> {

    // Shared with the caller, and every copy made by create points at this same holder; nothing
    // here sets it back to false.
    public final Ref.BooleanRef holder;

    public StreamingStateSetter(Ref.BooleanRef flagHolder, Continuation<? super StreamingStateSetter> continuation) {
        super(2, (Continuation) continuation);
        this.holder = flagHolder;
    }

    @Override
    public final Object invoke(Object socketStatus, Object obj) {
        return ((StreamingStateSetter) (Object) create((SocketStatus) socketStatus, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object socketStatus, Continuation<?> continuation) {
        StreamingStateSetter lambda = new StreamingStateSetter(holder, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        holder.element = true;
        return Unit.INSTANCE;
    }
}
