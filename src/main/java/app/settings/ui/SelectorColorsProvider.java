/*
 * Function0 singleton whose invoke builds a new ColorStateList in which the pressed, focused and
 * activated states share one color. The empty state set comes last as the fallback, because
 * ColorStateList picks the first set that matches.
 */
package app.settings.ui;

import android.content.res.ColorStateList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectorColorsProvider extends Lambda implements Function0 {
    public static final SelectorColorsProvider INSTANCE = new SelectorColorsProvider();

    public SelectorColorsProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_activated}, new int[0]},
                new int[]{0x1EFFFFFF, 0x1EFFFFFF, 0x1EFFFFFF, 0x0FFFFFFF}
        );
    }
}
