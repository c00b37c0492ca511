package app.onboarding2;

import android.os.Bundle;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.e0_2;

/**
 * Handles the "Policy" result. The bundle is never read, so both positive and close end in
 * onPolicyClosed(true).
 */
public final class PolicyResultListener implements e0_2 {
    public final FragmentManager $childFragmentManager;
    public final OnboardingFragment $this_run;

    public PolicyResultListener(FragmentManager fragmentManager, OnboardingFragment onboardingFragment) {
        this.$childFragmentManager = fragmentManager;
        this.$this_run = onboardingFragment;
    }

    @Override // androidx.fragment.app.e0_2
    public final void a(Bundle bundle, String str) {
        this.$ai.zalo.kiki.car.R();
        this.$this_run.onPolicyClosed(true);
    }
}
