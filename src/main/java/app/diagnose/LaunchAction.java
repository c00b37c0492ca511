package app.diagnose;

import ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$2$1;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Every invoke hands a new MicroDiagnoseKt$constructMicroDiagnose$2$1 to the fragment's lifecycle
 * scope, so repeated calls each start their own run.
 */
public final class LaunchAction extends bk.o_2 implements ak.a_2 {

    public final MicroDiagnoseFragment fragment;

    public LaunchAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public Object invoke() {
        LifecycleCoroutineScopeImpl lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
        sm.f_2.c(lifecycleScope, null, 0, new MicroDiagnoseKt$constructMicroDiagnose$2$1(fragment, null), 3);
        return nj.o_2.a;
    }
}
