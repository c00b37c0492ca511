/*
 * Holds the suspended state of onNewestVersion on the enclosing object, namely the last delivered
 * result and the label word, and on resumption hands itself back to that method so it can continue
 * from the point where it stopped.
 */
package ai.zalo.kiki.auto.ui.fragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Coroutine continuation for onNewestVersion.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.OnboardingFragment$autoUpdateView$2$1", f = "OnboardingFragment.kt", l = {327}, m = "onNewestVersion")
public final class AutoUpdateContinuation extends ContinuationImpl {
    public OnboardingFragment$autoUpdateView$2$1 savedReceiver;
    public int labelBits;
    public Object result;
    public final OnboardingFragment$autoUpdateView$2$1 outerScope;

    public AutoUpdateContinuation(
        OnboardingFragment$autoUpdateView$2$1 outerScope,
        Continuation<? super AutoUpdateContinuation> continuation
    ) {
        super((Continuation) continuation);
        this.outerScope = outerScope;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit marks this object as one already in use, so onNewestVersion resumes
        // with it rather than wrapping a fresh continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return outerScope.onNewestVersion(this);
    }
}
