/*
 * Callback that receives the ConfirmDialog that triggered it. It launches a coroutine in the
 * lifecycle scope of the presenter's fragment that runs RequestNotificationAccess with the
 * presenter. The dialog is only null-checked, and the coroutine is cancelled when that lifecycle
 * is destroyed.
 */
package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import app.onboarding4.OnboardingPresenter;
import app.onboarding4.RequestNotificationAccessKt;
import app.ui.settings.ConfirmDialog;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReloadOnboardingStateAction extends Lambda<Unit> implements Function1<ConfirmDialog, Unit> {
    public final OnboardingFragment this$0;

    public ReloadOnboardingStateAction(OnboardingFragment onboardingFragment) {
        super(1);
        this.this$0 = onboardingFragment;
    }

    @Override
    public final Unit invoke(ConfirmDialog dialog) {
        // A null dialog throws here, before any coroutine starts.
        Intrinsics.checkNotNullParameter(dialog, "it");
        OnboardingPresenter presenter = this.this$0.getPresenter();
        // EmptyCoroutineContext keeps the scope's own dispatcher, and DEFAULT schedules the job at
        // once rather than lazily.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(presenter.getFragment()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RequestNotificationAccessKt.RequestNotificationAccess(presenter, continuation));
        return Unit.INSTANCE;
    }
}
