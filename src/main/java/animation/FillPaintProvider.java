package animation;

import ak.a_2;
import android.graphics.Paint;
import app.response.o_2;

public final class FillPaintProvider extends o_2 implements a_2 {
    public static final FillPaintProvider INSTANCE = new FillPaintProvider();

    public FillPaintProvider() {
        super(0);
    }

    /**
     * Each call returns a new Paint, so callers changing it never affect each other.
     */
    @Override
    public Paint invoke() {
        // 1 = Paint.ANTI_ALIAS_FLAG
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(1711999755);
        return paint;
    }
}
