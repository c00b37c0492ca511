/*
 * Zero-argument callback that continues onboarding from Phase.Fifth. It launches
 * NotificationAccessContinue with the presenter and the fragment's onboardingStateVM, in the
 * lifecycle scope of the presenter's fragment. Unlike RequestStateAction, it takes no dialog and
 * starts from the later phase.
 */
package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import app.onboarding3.OnboardingViewModel;
import app.onboarding4.NotificationAccessContinueKt;
import app.onboarding4.OnboardingPresenter;
import app.ui.model.Phase;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RequestStateDefaultAction extends Lambda<Unit> implements Function0<Unit> {
    public final OnboardingFragment this$0;

    public RequestStateDefaultAction(OnboardingFragment onboardingFragment) {
        super(0);
        this.this$0 = onboardingFragment;
    }

    @Override
    public final Unit invoke() {
        // The presenter is fetched before the view model check, so getPresenter runs even when
        // that check fails.
        OnboardingPresenter presenter = this.this$0.getPresenter();
        OnboardingFragment onboardingFragment = this.this$0;
        OnboardingViewModel vm = onboardingFragment.onboardingStateVM;
        // An unassigned onboardingStateVM leads to an UninitializedPropertyAccessException instead
        // of a launch.
        if (vm != null) {
            Phase.Fifth phase = Phase.Fifth.instance;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(presenter.getFragment()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> NotificationAccessContinueKt.NotificationAccessContinue(presenter, vm, phase, continuation));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onboardingStateVM");
        // Never reached, because the call above always throws.
        throw null;
    }
}
