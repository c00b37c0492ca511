/*
 * Resume frame for the suspending speechHandleOfflineRaw of ChainDirectiveInteractor: it keeps the
 * resumed value and a label, then re-enters that method with itself as continuation.
 */
package app.directive2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.core.app.directive_handler.ChainDirectiveInteractor", f = "ChainDirectiveInteractor.kt", l = {254}, m = "speechHandleOfflineRaw")
public final class SpeechHandleOfflineRawContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChainDirectiveInteractor interactor;

    public SpeechHandleOfflineRawContinuation(ChainDirectiveInteractor interactor, Continuation<? super SpeechHandleOfflineRawContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend( Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Placeholder null and 0 arguments are passed; the frame passed last is what carries the
        // resume.
        return interactor.speechHandleOfflineRaw(null, 0, null, this);
    }
}
