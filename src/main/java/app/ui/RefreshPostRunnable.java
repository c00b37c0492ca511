/*
 * Defers a RefreshableView rebuild by handing a new RefreshChildrenRunnable to the view's post
 * method instead of running it inline.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshPostRunnable implements Runnable {
    public final RefreshableView view;

    public RefreshPostRunnable(RefreshableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        RefreshableView view = this.view;
        // Throws at once if the captured view is null.
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.post(new RefreshChildrenRunnable(view));
    }
}
