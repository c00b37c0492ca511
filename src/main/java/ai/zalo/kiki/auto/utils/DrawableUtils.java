/*
 * Builds a state-dependent button background from app drawables and the current theme. In the
 * pressed state it draws three stacked layers; in every other state it draws only the
 * focused-button background.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.util.TypedValue;
import androidx.appcompat.content.res.AppCompatResources;

public final class DrawableUtils {
    public static final DrawableUtils instance = new DrawableUtils();

    public static StateListDrawable createButtonBackground(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        int[] statePressed = {android.R.attr.state_pressed};
        // Layers are drawn bottom to top: the focused background, the theme's
        // selectableItemBackground (resolved through the current theme), and then the brand shape
        // on top.
        Drawable[] layers = new Drawable[3];
        layers[0] = AppCompatResources.getDrawable(context, R.drawable.background_focused_btn);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        int resourceId = value.resourceId;
        Drawable selectable = AppCompatResources.getDrawable(context, resourceId);
        // Fails when the theme attribute yields no drawable, instead of putting a null layer into
        // the stack.
        if (selectable == null) {
            throw new IllegalArgumentException("Cannot load drawable " + resourceId);
        }
        layers[1] = selectable;
        layers[2] = AppCompatResources.getDrawable(context, R.drawable.background_shape_brand);
        LayerDrawable drawable1 = new LayerDrawable(layers);
        // Order matters: a StateListDrawable uses the first state that matches, so the pressed
        // entry must come before the WILD_CARD fallback, which matches any state.
        drawable.addState(statePressed, drawable1);
        drawable.addState(StateSet.WILD_CARD, AppCompatResources.getDrawable(context, R.drawable.background_focused_btn));
        return drawable;
    }
}
