package app.onboarding2;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class PolicyPositiveClickListener implements View.OnClickListener {
    public final PolicyFragment policyFragment;

    public PolicyPositiveClickListener(PolicyFragment policyFragment) {
        this.policyFragment = policyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.policyFragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Sends action=positive under the key "Policy", the same key ShowPolicyFragmentCoroutine
        // registers its listener with.
        fragment.getParentFragmentManager().setFragmentResult("Policy", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("action", "positive")));
    }
}
