/*
 * On click, sends a "Policy" fragment result whose "action" entry is "positive" to the policy
 * fragment's parent fragment manager, where the listener registered under that key receives it.
 */
package app.onboarding2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyPositiveClickListener implements View.OnClickListener {
    public final PolicyFragment policyFragment;

    public PolicyPositiveClickListener(PolicyFragment policyFragment) {
        this.policyFragment = policyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.policyFragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // PolicyResultListener ignores the bundle, so a positive result is handled exactly like a
        // close one.
        fragment.getParentFragmentManager().setFragmentResult("Policy", BundleKt.bundleOf(new Pair<>("action", "positive")));
    }
}
