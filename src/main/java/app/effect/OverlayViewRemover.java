/*
 * Removes a given View from the WindowManager, undoing what OverlayViewAdder adds. It always
 * returns Unit.
 */
package app.effect;

import android.view.View;
import android.view.WindowManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OverlayViewRemover extends Lambda
        implements Function1 {
    public final WindowManager windowManager;

    public OverlayViewRemover(WindowManager windowManager) {
        super(1);
        this.windowManager = windowManager;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        // removeView throws if the view is not attached, for example after addView failed or the
        // view was already removed. That exception is printed and ignored.
        try {
            this.windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
