/*
 * Keeps a consent dialog's button in step with a switch. When the switch changes, the dialog's
 * positiveEnabled flag is updated, its secondary button is enabled or disabled to match if the
 * content is bound, and the onboarding fragment's consent state is set to the new value.
 */
package app.onboarding2;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;

import android.widget.CompoundButton;

import app.ui.settings.LoggedDialog;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final OnboardingFragment onboardingFragment;
    public final LoggedDialog loggedDialog;

    public SwitchCheckedListener(LoggedDialog loggedDialog, OnboardingFragment onboardingFragment) {
        this.loggedDialog = loggedDialog;
        this.onboardingFragment = onboardingFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LoggedDialog dialog = this.loggedDialog;
        Intrinsics.checkNotNullParameter(dialog, "$this_run");
        OnboardingFragment fragment = this.onboardingFragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Skips the update when the flag already matches; for example, a repeated true leaves the
        // button untouched.
        if (z != dialog.positiveEnabled) {
            dialog.positiveEnabled = z;
            // The button only exists once the dialog's view has been created.
            if (dialog.getContentBound()) {
                dialog.getBinding().secondaryButton.setEnabled(z);
            }
        }
        // Runs on every change, even when the dialog flag already matched.
        fragment.setConsentChecked(z);
    }
}
