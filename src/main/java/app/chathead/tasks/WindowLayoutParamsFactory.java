package app.chathead.tasks;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Window parameters of the feedback dialog: a full-screen, translucent overlay window over other
 * apps. It stays focusable so the dialog gets the back key.
 */
public final class WindowLayoutParamsFactory extends Lambda<WindowManager.LayoutParams> implements Function0<WindowManager.LayoutParams> {
    public static final WindowLayoutParamsFactory INSTANCE = new WindowLayoutParamsFactory();

    public WindowLayoutParamsFactory() {
        super(0);
    }

    @Override
    public final WindowManager.LayoutParams invoke() {
        // Overlay windows have their own type from API 26 (O); before it, TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(-1, -1, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
    }
}
