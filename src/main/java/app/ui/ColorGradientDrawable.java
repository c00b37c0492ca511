package app.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * GradientDrawable whose setColor is final and simply defers to the platform implementation.
 */
public final class ColorGradientDrawable extends GradientDrawable {
    @Override
    public final void setColor(int color) {
        super.setColor(color);
    }
}
