/*
 * Resume frame for the suspending handleMp3 of ChainDirectiveInteractor, which has many suspension
 * points. Besides the resumed value and label, it holds the interactor, loggable and state that
 * handleMp3 needs across suspensions. On resume it re-enters handleMp3 with itself as
 * continuation.
 */
package app.directive2;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.ChainDirectiveInteractor", f = "ChainDirectiveInteractor.kt", l = {366, 372, 374, 377, 379, 381, 383, 385, 388, 390, 392, 394, 403, 410, 420}, m = "handleMp3")
public final class HandleMp3Continuation extends ContinuationImpl {
    public ChainDirectiveInteractor current;
    public ActionLogV2Loggable loggable;
    // Opaque slot for a value kept across suspensions; its type is fixed only by handleMp3.
    public Object state;
    public int label;
    public Object lastResult;
    public final ChainDirectiveInteractor interactor;

    public HandleMp3Continuation(ChainDirectiveInteractor interactor, Continuation<? super HandleMp3Continuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend( Object obj) {
        this.lastResult = obj;
        // The sign bit marks label as a resume of this frame before handleMp3 runs again.
        this.label |= Integer.MIN_VALUE;
        return interactor.handleMp3(null, this);
    }
}
