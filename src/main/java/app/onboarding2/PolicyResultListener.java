/*
 * Handles the "Policy" fragment result by popping the captured fragment manager's back stack and
 * telling the onboarding fragment that the policy was closed. The key and the bundle are not
 * inspected, so every result delivered here is handled the same way.
 */
package app.onboarding2;

import android.os.Bundle;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

public final class PolicyResultListener implements FragmentResultListener {
    public final FragmentManager $childFragmentManager;
    public final OnboardingFragment $this_run;

    public PolicyResultListener(FragmentManager fragmentManager, OnboardingFragment onboardingFragment) {
        this.$childFragmentManager = fragmentManager;
        this.$this_run = onboardingFragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        // popBackStack is asynchronous, so the policy page may still be attached while
        // onPolicyClosed runs.
        this.$childFragmentManager.popBackStack();
        this.$this_run.onPolicyClosed(true);
    }
}
