/*
 * Function0 that builds an anti-aliased fill Paint with a fixed color each time it is invoked.
 */
package animation;

import kotlin.jvm.functions.Function0;
import android.graphics.Paint;
import kotlin.jvm.internal.Lambda;

public final class FillPaintProvider extends Lambda implements Function0 {
    /**
     * One shared provider; each invoke still returns a new Paint, so callers never share a mutable
     * Paint.
     */
    public static final FillPaintProvider INSTANCE = new FillPaintProvider();

    public FillPaintProvider() {
        super(0);
    }

    @Override
    public Paint invoke() {
        // 1 = Paint.ANTI_ALIAS_FLAG
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(1711999755);
        return paint;
    }
}
