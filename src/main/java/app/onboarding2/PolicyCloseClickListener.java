package app.onboarding2;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class PolicyCloseClickListener implements View.OnClickListener {
    public final PolicyFragment policyFragment;

    public PolicyCloseClickListener(PolicyFragment policyFragment) {
        this.policyFragment = policyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.policyFragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Sends action=close under the same "Policy" key. The listener registered there does not
        // read the action.
        fragment.getParentFragmentManager().setFragmentResult("Policy", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("action", "close")));
    }
}
