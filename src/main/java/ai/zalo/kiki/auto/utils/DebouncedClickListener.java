/*
 * Forwards a click to a function only when enough time has passed since the last accepted click.
 * The time of that click is kept in a holder that several listeners can share.
 */
package ai.zalo.kiki.auto.utils;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function0;

/**
 * Click listener wrapper that suppresses duplicate clicks fired within
 * [debounceMillis] of the previous successful click.
 */
public final class DebouncedClickListener implements View.OnClickListener {

    public final Ref.LongRef lastClick;
    public final long debounceMillis;
    public final Function0 listener;

    public DebouncedClickListener(Ref.LongRef lastClick, long debounceMillis, Function0 listener) {
        this.lastClick = lastClick;
        this.debounceMillis = debounceMillis;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        Ref.LongRef lastClick = this.lastClick;
        Intrinsics.checkNotNullParameter(lastClick, "$lastPerformClick");
        Function0 listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        long delta = System.currentTimeMillis() - lastClick.element;
        // With a 500 ms window, a click 300 ms after the last one is dropped, while a click 600 ms
        // after it runs. A holder still at 0 lets the first click pass, and a clock at or before
        // the stored time also passes.
        if (delta <= 0 || delta > this.debounceMillis) {
            // The timestamp is updated before invoking, and only for accepted clicks, so dropped
            // clicks do not extend the wait.
            lastClick.element = System.currentTimeMillis();
            listener.invoke();
        }
    }
}
