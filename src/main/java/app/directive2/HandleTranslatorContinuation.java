/*
 * Resume frame for the suspending handleTranslator of ChainDirectiveInteractor: it keeps the
 * resumed value and a label, then re-enters handleTranslator with itself as continuation.
 */
package app.directive2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.ChainDirectiveInteractor", f = "ChainDirectiveInteractor.kt", l = {489}, m = "handleTranslator")
public final class HandleTranslatorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChainDirectiveInteractor interactor;

    public HandleTranslatorContinuation(ChainDirectiveInteractor interactor, Continuation<? super HandleTranslatorContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend( Object obj) {
        this.result = obj;
        // Sets the sign bit of label so the re-entered call sees a resume of this frame.
        this.label |= Integer.MIN_VALUE;
        return interactor.handleTranslator(null, this);
    }
}
