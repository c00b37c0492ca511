/*
 * Handles a click on the start title as a back step through the header's title stack.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.view.View;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderNextClickListener implements View.OnClickListener {
    public final HeaderView header;

    public HeaderNextClickListener(HeaderView headerView) {
        this.header = headerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = HeaderView.REQUEST_CODE;
        HeaderView header = this.header;
        Intrinsics.checkNotNullParameter(header, "this$0");
        Function0<Boolean> function0 = header.onClickStartTitle;
        // A hook returning true consumes the click; the hook is called even while animating, and
        // the flag is checked only after it.
        if ((function0 == null || !function0.invoke().booleanValue()) && !header.animating) {
            List<HeaderView.HeaderItem> list = header.titleStack;
            // A single-entry stack has nothing to go back to, so the click does nothing.
            if (list.size() > 1) {
                HeaderView.HeaderListener headerListener = header.callback;
                if (headerListener != null) {
                    // The listener is told of the top item before the start event is handled.
                    headerListener.onBack(CollectionsKt.last(list));
                }
                header.handleAction(new HeaderView.HeaderEventSource.HeaderEventStart());
            }
        }
    }
}
