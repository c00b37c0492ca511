/*
 * Adds a given View to the WindowManager as a wrap-content overlay, centred at the bottom of the
 * screen. Exceptions from addView are printed and swallowed, so invoke always returns Unit.
 */
package app.effect;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OverlayViewAdder extends Lambda
        implements Function1 {
    public final Context context;
    public final WindowManager windowManager;

    public OverlayViewAdder(Context context, WindowManager windowManager) {
        super(1);
        this.context = context;
        this.windowManager = windowManager;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        // The window type is TYPE_APPLICATION_OVERLAY (2038) on API 26 and later, and TYPE_PHONE
        // (2002) below that. Flag 32 is FLAG_NOT_TOUCH_MODAL, and format -2 is
        // PixelFormat.TRANSLUCENT.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                -2,
                -2,
                Build.VERSION.SDK_INT >= 26 ? 2038 : 2002,
                32 | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                -2);
        // 81 is Gravity.BOTTOM (80) combined with CENTER_HORIZONTAL (1).
        layoutParams.gravity = 81;
        // The margin is a fraction of the height, so 32 dp over a 640 dp screen gives 0.05.
        layoutParams.verticalMargin = 32.0f / this.context.getResources().getConfiguration().screenHeightDp;
        try {
            this.windowManager.addView(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
