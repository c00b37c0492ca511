package ai.zalo.kiki.auto.utils;

import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

/**
 * OnLayoutChangeListener used to wait for a batch of views to finish laying out.
 * Each laid-out view triggers one callback that increments [counter]; once all
 * [views] have laid out, [onAllLaidOut] runs.
 */
public final class LayoutChangeWaiter implements View.OnLayoutChangeListener {

    public final Ref.IntRef counter;
    public final List views;
    public final Function0 onAllLaidOut;

    public LayoutChangeWaiter(Ref.IntRef counter, List views, LayoutCompleteAction onAllLaidOut) {
        this.counter = counter;
        this.views = views;
        this.onAllLaidOut = onAllLaidOut;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.removeOnLayoutChangeListener(this);
        this.counter.element++;
        if (this.counter.element == this.views.size()) {
            this.onAllLaidOut.invoke();
        }
    }
}
