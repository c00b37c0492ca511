/*
 * Shows the status text mapped from a resource key. It refreshes the status layout first, then
 * looks the key up in errorTextMapping. A mapped value of 0 clears the text, and any other mapped
 * value is treated as a string resource id.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AssistantStateView;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class AssistantStatusRunnable implements Runnable {

    public final AssistantStateView stateView;
    public final int statusResId;

    public AssistantStatusRunnable(AssistantStateView assistantStateView, int statusResId) {
        this.stateView = assistantStateView;
        this.statusResId = statusResId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AssistantStateView assistantStateView = this.stateView;
        Intrinsics.checkNotNullParameter(assistantStateView, "this$0");
        assistantStateView.refreshStatusLayout();
        int statusResId = this.statusResId;
        Integer num = assistantStateView.errorTextMapping.get(Integer.valueOf(statusResId));
        // A mapping to 0 means "no message". For example, if the key maps to 0 the label becomes
        // "", and nothing is shown.
        if (num != null && num.intValue() == 0) {
            TextView textView = assistantStateView.statusTextView;
            if (textView == null) {
                return;
            }
            textView.setText("");
            return;
        }
        // If the status view is null, the method returns before the second lookup. Otherwise the
        // key must be present in errorTextMapping, because checkNotNull throws when it is absent.
        TextView textView2 = assistantStateView.statusTextView;
        if (textView2 == null) {
            return;
        }
        Integer num2 = assistantStateView.errorTextMapping.get(Integer.valueOf(statusResId));
        Intrinsics.checkNotNull(num2);
        // The mapped integer is resolved through the activity as a string resource id.
        textView2.setText(assistantStateView.activity.getString(num2.intValue()));
    }
}
