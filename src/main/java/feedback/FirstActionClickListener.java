/*
 * Click handler that runs the fragment's onFirstAction callback when one is set.
 */
package feedback;

import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class FirstActionClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public FirstActionClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = FeedbackFragment.REQUEST_CODE;
        FeedbackFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The callback is read at click time, so one set after the listener was attached is still
        // used; a null callback makes the click do nothing.
        Function0<Unit> function0 = this$0.onFirstAction;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
