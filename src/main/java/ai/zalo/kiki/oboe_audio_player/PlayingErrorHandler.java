/*
 * Holds a three-argument suspend function that casts its second argument to Throwable, passes it
 * to App_environmentKt.handleException and returns Unit.
 */
package ai.zalo.kiki.oboe_audio_player;

import ai.zalo.kiki.core.data.sharedutils.App_environmentKt;

import ak.Function3;

import nj.Unit;

import sj.Continuation;

import uj.DebugMetadata;
import uj.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.oboe_audio_player.OboePlayer$audioPlayingCheckingProcess$2$1$10", f = "OboePlayer.kt", l = {}, m = "invokeSuspend")
public final class PlayingErrorHandler extends SuspendLambda implements Function3 {
    public Throwable error;

    public PlayingErrorHandler(Continuation<? super PlayingErrorHandler> continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        fg.f_2.g(result);

        App_environmentKt.handleException(error);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object flowCollector, Object cause, Object continuation) {
        // Each call builds a fresh handler bound to the given continuation, so the error field is
        // never shared between calls; the flow collector argument is ignored.
        PlayingErrorHandler handler = new PlayingErrorHandler((Continuation) continuation);
        handler.error = (Throwable) cause;
        return handler.invokeSuspend(Unit.INSTANCE);
    }
}
