/*
 * Error handler for the network result stage. Given a throwable as its second argument, it logs
 * vad_network_result_error with the throwable's message and then rethrows that same throwable, so
 * the error still propagates.
 */
package app.vad;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVadImp$getAudioProcessFlow$11$10", f = "KikiVadImp.kt", l = {}, m = "invokeSuspend")
public final class NetworkErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;
    public final KikiVadImp vad;

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // The first argument is ignored; only the throwable and the continuation are used.
        Throwable throwable = (Throwable)object2;
        Continuation continuation = (Continuation)object3;
        NetworkErrorHandler handler = new NetworkErrorHandler(this.vad, continuation);
        handler.error = throwable;
        // invokeSuspend always throws, so control never reaches the next line.
        handler.invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    public NetworkErrorHandler(KikiVadImp kikiVadImp, Continuation<? super NetworkErrorHandler> continuation) {
        super(3, (Continuation)continuation);
        this.vad = kikiVadImp;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        Throwable throwable = this.error;
        String message = "vad_network_result_error: " + throwable.getMessage();
        this.vad.log(message);
        throw NetworkErrorHandler.<RuntimeException>rethrow(throwable);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased, so this throws the original throwable with its own type even
        // when that type is checked.
        throw (T)thrown;
    }
}
