/*
 * Shows the server-issue message in the assistant status label after refreshing the status layout.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AssistantStateView;
import ai.zalo.kiki.car.R;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ServerErrorRunnable implements Runnable {

    public final AssistantStateView stateView;

    public ServerErrorRunnable(AssistantStateView assistantStateView) {
        this.stateView = assistantStateView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AssistantStateView assistantStateView = this.stateView;
        Intrinsics.checkNotNullParameter(assistantStateView, "this$0");
        // The layout is refreshed even when the label is missing, so only the text update is
        // skipped in that case.
        assistantStateView.refreshStatusLayout();
        TextView textView = assistantStateView.statusTextView;
        if (textView == null) {
            return;
        }
        textView.setText(assistantStateView.activity.getString(R.string.error_server_issue));
    }
}
