package ai.zalo.kiki.auto.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Expands the touch hit area of a view by a fixed amount on every side
 * by setting a [TouchDelegate] on its parent.
 */
public final class TouchAreaExpander implements Runnable {

    public final View view;
    public final int touchSlop;
    public final View parent;

    public TouchAreaExpander(ImageView view, View parent, int touchSlop) {
        this.view = view;
        this.touchSlop = touchSlop;
        this.parent = parent;
    }

    /**
     * getHitRect gives parent coordinates from the latest layout, so this must run after the view
     * is laid out.
     */
    @Override
    public final void run() {
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$this_expandTouchArea");
        View parent = this.parent;
        Intrinsics.checkNotNullParameter(parent, "$parent");
        Rect rect = new Rect();
        view.getHitRect(rect);
        // Example: a hit rect of (10,10,50,50) with touchSlop 8 becomes (2,2,58,58).
        rect.top -= this.touchSlop;
        rect.left -= this.touchSlop;
        rect.bottom += this.touchSlop;
        rect.right += this.touchSlop;
        // A parent holds a single delegate, so this replaces any earlier one.
        parent.setTouchDelegate(new TouchDelegate(rect, view));
    }
}
