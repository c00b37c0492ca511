/*
 * Click handler that opens the device's mail app, addressed to the text shown in the fragment's
 * dialog binding field. Starting the activity is skipped when the fragment has no activity, and a
 * failure to start it is ignored.
 */
package feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.binding.EditDialogBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackEmailClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public FeedbackEmailClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = FeedbackFragment.REQUEST_CODE;
        FeedbackFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The address is the current text of hintText, appended after mailto:, so an empty field
        // opens a mail screen with no recipient.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + ((EditDialogBinding) this$0.getBinding()).hintText.getText()));
        try {
            // getActivity returns null once the fragment is detached, in which case the click does
            // nothing.
            Context context = this$0.getActivity();
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e2) {
        }
    }
}
