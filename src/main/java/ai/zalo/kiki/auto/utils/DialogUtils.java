/*
 * Builds full-screen dialogs and reads bounded numeric system properties. createDialog wraps a
 * given layout in a FullscreenDialog and wires DialogShowListener to reveal its main_dialog view
 * on show. The property readers parse a long, fall back to a default when the property is unset,
 * and fail loudly when the value is unparseable or out of range.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import animation.FullscreenDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DialogUtils {
    public static final DialogUtils instance = new DialogUtils();

    public static FullscreenDialog createDialog(Context context, ViewGroup viewGroup) {
        Intrinsics.checkNotNull(context);
        FullscreenDialog dialog = new FullscreenDialog(context);
        // Hidden here so the panel stays invisible until the show listener makes it visible and
        // animates it; the layout must contain a main_dialog view or this throws.
        viewGroup.findViewById(R.id.main_dialog).setVisibility(View.GONE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewGroup);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // The transparent background and MATCH_PARENT layout let the given layout fill the whole
        // screen without the window's default background drawn behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window2 = dialog.getWindow();
        Intrinsics.checkNotNull(window2);
        window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnShowListener(new DialogShowListener(viewGroup.findViewById(R.id.main_dialog), viewGroup));
        return dialog;
    }

    public static final long getSystemPropertyLong(String key, long defaultValue, long minValue, long maxValue) {
        long result = defaultValue;
        Long l = null;
        String value = null;
        try {
            // A SecurityException is treated like an unset property, so the default is returned.
            value = System.getProperty(key);
        } catch (SecurityException unused) {
        }
        // The default is returned as is, without the range check.
        if (value == null) {
            return result;
        }
        Long parsed = StringsKt.toLongOrNull(value);
        if (parsed != null) {
            l = parsed;
        }
        // Example with range 1..100: "abc" throws here, "42" returns 42, and "0" passes parsing
        // but throws at the range check.
        if (l == null) {
            throw new IllegalStateException(("System property '" + key + "' has unrecognized value '" + value + '\'').toString());
        }
        result = l.longValue();
        if (minValue <= result && result <= maxValue) {
            return result;
        }
        throw new IllegalStateException(("System property '" + key + "' should be in range " + minValue + ".." + maxValue + ", but is '" + result + '\'').toString());
    }

    /**
     * Mask bit 4 forces the minimum to 1 and bit 8 forces the maximum to Integer.MAX_VALUE; other
     * bits are ignored. The cast back to int loses nothing, because both bounds are int values.
     */
    public static int getSystemPropertyInt(String key, int defaultValue, int minValue, int maxValue, int mask) {
        return (int) getSystemPropertyLong(key, (long) defaultValue, (mask & 4) != 0 ? 1 : minValue, (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }
}
