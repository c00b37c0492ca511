/*
 * Click handler that closes the guideline screen by popping the back stack entry named
 * "EXTRA:GUIDELINE" through the owning fragment's activity.
 */
package app.ui.list;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class GuidelineClickListener implements View.OnClickListener {

    public final GuidelineFragment owner;

    public GuidelineClickListener(GuidelineFragment guidelineFragment) {
        this.owner = guidelineFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = GuidelineFragment.defaultValue;
        Fragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so that entry is removed along with everything above
        // it; requireActivity throws if the fragment is detached.
        fragment.requireActivity().getSupportFragmentManager().popBackStack("EXTRA:GUIDELINE", 1);
    }

}
