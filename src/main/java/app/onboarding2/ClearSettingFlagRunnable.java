/*
 * When run, sets the isSetting flag on the onboarding fragment's presenter back to false; it holds
 * no other state.
 */
package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

public final class ClearSettingFlagRunnable implements Runnable {
    public final OnboardingFragment onboardingFragment;

    public ClearSettingFlagRunnable(OnboardingFragment onboardingFragment) {
        this.onboardingFragment = onboardingFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OnboardingFragment fragment = this.onboardingFragment;
        // A null fragment throws a NullPointerException here, before getPresenter is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        int i = OnboardingFragment.$stable;
        fragment.getPresenter().isSetting = false;
    }
}
