package app.diagnose;

import androidx.lifecycle.Lifecycle;

/**
 * Created once per play-position tick by PlayPositionListener. It returns the same value whether
 * or not the fragment is STARTED, and it touches nothing.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onDiagnoseStopped$1$1$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
public final class LifecycleCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MicroDiagnoseFragment fragment;

    public LifecycleCheck(MicroDiagnoseFragment microDiagnoseFragment, kotlin.coroutines.Continuation<? super LifecycleCheck> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = microDiagnoseFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleCheck) (Object) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Each run gets a fresh instance with the same fragment; the receiver argument is ignored.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LifecycleCheck(this.fragment, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Only checks the lifecycle state; nothing else is updated here
        if (!this.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }
}
