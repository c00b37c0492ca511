/*
 * Holds the suspended state of a guideline fetch on the repository. When resumed, it stores the
 * result, marks its label and re-enters `UIGuidelineRepository.fetchRemoteGuidelines` with itself
 * as the continuation.
 */
package app.guideline3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.core.app.guideline.logic.UIGuidelineInteractor", f = "UIGuidelineInteractor.kt", l = {102}, m = "fetchGuideline")
public final class GuidelineFetchContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UIGuidelineRepository this$0;

    public GuidelineFetchContinuation(UIGuidelineRepository uIGuidelineInteractor, Continuation<? super GuidelineFetchContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = uIGuidelineInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of `label` flags this call as a resumption of the existing state
        // rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return UIGuidelineRepository.fetchRemoteGuidelines(this.this$0, this);
    }
}
