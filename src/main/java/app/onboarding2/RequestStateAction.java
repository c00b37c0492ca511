/*
 * Dialog callback that continues onboarding from Phase.Fourth. It reads the fragment's
 * onboardingStateVM and launches NotificationAccessContinue with the presenter, that view model
 * and the phase, in the lifecycle scope of the presenter's fragment. RequestStateDefaultAction
 * does the same with Phase.Fifth and no dialog argument.
 */
package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import app.onboarding3.OnboardingViewModel;
import app.onboarding4.NotificationAccessContinueKt;
import app.onboarding4.OnboardingPresenter;
import app.ui.model.Phase;
import app.ui.settings.ConfirmDialog;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RequestStateAction extends Lambda<Unit> implements Function1<ConfirmDialog, Unit> {
    public final OnboardingFragment this$0;

    public RequestStateAction(OnboardingFragment onboardingFragment) {
        super(1);
        this.this$0 = onboardingFragment;
    }

    @Override
    public final Unit invoke(ConfirmDialog dialog) {
        // A null dialog throws here; otherwise the dialog is not used.
        Intrinsics.checkNotNullParameter(dialog, "it");
        OnboardingPresenter presenter = this.this$0.getPresenter();
        OnboardingFragment onboardingFragment = this.this$0;
        OnboardingViewModel vm = onboardingFragment.onboardingStateVM;
        // The view model must be assigned before this runs; if it is not, an
        // UninitializedPropertyAccessException naming onboardingStateVM is thrown.
        if (vm != null) {
            Phase.Fourth phase = Phase.Fourth.instance;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(presenter.getFragment()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> NotificationAccessContinueKt.NotificationAccessContinue(presenter, vm, phase, continuation));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onboardingStateVM");
        // Never reached, because the call above always throws.
        throw null;
    }
}
