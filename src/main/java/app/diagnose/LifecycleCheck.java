/*
 * Coroutine body launched on each playback position callback; it resumes once, rethrows any
 * failure it was resumed with, then checks whether the fragment's lifecycle is at least STARTED
 * and returns Unit in either case.
 */
package app.diagnose;

import androidx.lifecycle.Lifecycle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onDiagnoseStopped$1$1$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
public final class LifecycleCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MicroDiagnoseFragment fragment;

    public LifecycleCheck(MicroDiagnoseFragment microDiagnoseFragment, Continuation<? super LifecycleCheck> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = microDiagnoseFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs it at once with Unit as
        // the resume value.
        return ((LifecycleCheck) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets its own instance carrying the same fragment, so no coroutine state is
        // shared between runs.
        return (Continuation<Unit>) (Continuation) new LifecycleCheck(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Only checks the lifecycle state; nothing else is updated here
        if (!this.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
