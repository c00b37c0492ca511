/*
 * Carries the state of the interactor's suspended handleRequestPermission call between
 * resumptions; the interactor keeps result, request and label here.
 */
package app.bradeto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import permission.PermissionRequest;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.BradeToDirectiveInteractor", f = "BradeToDirectiveInteractor.kt", l = 188, m = "handleRequestPermission")
public final class RequestPermissionContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Kept here because resumption passes null in place of the request.
     */
    public PermissionRequest request;
    public int label;
    public final BradeToDirectiveInteractor this$0;

    public RequestPermissionContinuation(BradeToDirectiveInteractor directiveInteractor, Continuation<? super RequestPermissionContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = directiveInteractor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumed call, so handleRequestPermission reuses this object rather
        // than wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleRequestPermission(null, this);
    }
}
