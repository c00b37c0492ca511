/*
 * Carries the state of the interactor's suspended handleGetZesTechWarrantyCode call so it can
 * continue after a suspension point; it stores no argument, only the resumed result and the label.
 */
package app.bradeto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.BradeToDirectiveInteractor", f = "BradeToDirectiveInteractor.kt", l = 229, m = "handleGetZesTechWarrantyCode")
public final class ZesTechWarrantyCodeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BradeToDirectiveInteractor this$0;

    public ZesTechWarrantyCodeContinuation(BradeToDirectiveInteractor directiveInteractor, Continuation<? super ZesTechWarrantyCodeContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = directiveInteractor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumed call, so the suspend function reuses this object instead of
        // creating another.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleGetZesTechWarrantyCode(this);
    }
}
