/*
 * Rebuilds a RefreshableView's items in place: snapshot itemCount, reset, re-add each index, then
 * apply state and request a refresh.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshChildrenRunnable implements Runnable {
    public final RefreshableView view;

    public RefreshChildrenRunnable(RefreshableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        RefreshableView view = this.view;
        Intrinsics.checkNotNullParameter(view, "this$0");
        // Read before resetItems so the loop uses the pre-reset count; with 3 it adds 0, 1 and 2,
        // with 0 nothing.
        int count = view.itemCount;
        view.resetItems();
        for (int index = 0; index < count; index++) {
            view.addItem(index);
        }
        view.applyState();
        view.requestRefresh();
    }
}
