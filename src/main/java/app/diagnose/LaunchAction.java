package app.diagnose;

import ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$2$1;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Every invoke hands a new MicroDiagnoseKt$constructMicroDiagnose$2$1 to the fragment's lifecycle
 * scope, so repeated calls each start their own run.
 */
public final class LaunchAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final MicroDiagnoseFragment fragment;

    public LaunchAction(MicroDiagnoseFragment microDiagnoseFragment) {
        super(0);
        fragment = microDiagnoseFragment;
    }

    @Override
    public Object invoke() {
        LifecycleCoroutineScopeImpl lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
        kotlinx.coroutines.BuildersKt.launch(lifecycleScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new MicroDiagnoseKt$constructMicroDiagnose$2$1(fragment, null));
        return kotlin.Unit.INSTANCE;
    }
}
