package app.diagnose;

import androidx.lifecycle.Lifecycle;

/**
 * Created once per play-position tick by PlayPositionListener. It returns the same value whether
 * or not the fragment is STARTED, and it touches nothing.
 */
@uj.e_2(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onDiagnoseStopped$1$1$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
public final class LifecycleCheck extends uj.i_2 implements ak.p_2 {
    public final MicroDiagnoseFragment fragment;

    public LifecycleCheck(MicroDiagnoseFragment microDiagnoseFragment, sj.d_2<? super LifecycleCheck> continuation) {
        super(2, (sj.d_2) continuation);
        this.fragment = microDiagnoseFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleCheck) (Object) create(obj, (sj.d_2) obj2)).invokeSuspend(nj.o_2.a);
    }

    @Override
    public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> continuation) {
        // Each run gets a fresh instance with the same fragment; the receiver argument is ignored.
        return (sj.d_2<nj.o_2>) (sj.d_2) new LifecycleCheck(this.fragment, (sj.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fg.f_2.g(obj);
        // Only checks the lifecycle state; nothing else is updated here
        if (!this.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return nj.o_2.a;
        }
        return nj.o_2.a;
    }
}
