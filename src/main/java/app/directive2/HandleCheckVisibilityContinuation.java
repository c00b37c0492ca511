/*
 * Resume frame for the suspending handleCheckVisibility of ChainDirectiveInteractor: it keeps the
 * value delivered on resume and a label counter, then calls handleCheckVisibility again with
 * itself as continuation.
 */
package app.directive2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.ChainDirectiveInteractor", f = "ChainDirectiveInteractor.kt", l = {531}, m = "handleCheckVisibility")
public final class HandleCheckVisibilityContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChainDirectiveInteractor interactor;

    public HandleCheckVisibilityContinuation(ChainDirectiveInteractor interactor, Continuation<? super HandleCheckVisibilityContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend( Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering, marking that this frame is being resumed
        // rather than newly created.
        this.label |= Integer.MIN_VALUE;
        return interactor.handleCheckVisibility(null, this);
    }
}
