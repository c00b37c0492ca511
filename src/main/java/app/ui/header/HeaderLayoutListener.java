/*
 * Watches a view's layout and, on each change, posts a HeaderLayoutUpdater to the header's message
 * queue with the view and its new top, right and bottom.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderLayoutListener implements View.OnLayoutChangeListener {
    public final HeaderView header;
    public final View target;

    public HeaderLayoutListener(HeaderView headerView, View view) {
        this.header = headerView;
        this.target = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = HeaderView.REQUEST_CODE;
        HeaderView header = this.header;
        Intrinsics.checkNotNullParameter(header, "this$0");
        View it = this.target;
        Intrinsics.checkNotNullParameter(it, "$it");
        HeaderView view2 = header;
        // Posting defers the work until the current layout pass ends; the listener stays
        // registered, so every further change posts again.
        view2.post(new HeaderLayoutUpdater(it, i3, view2, i4, i2));
    }
}
