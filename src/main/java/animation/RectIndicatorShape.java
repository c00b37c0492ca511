/*
 * A Shape that fills a strip 1.5dp tall along the bottom of its bounds, inset on each side by the
 * 32dp dimension. The rect is recomputed on each resize and drawn as a plain rectangle, so
 * cornerRadius only sets the side inset.
 */
package animation;

import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

import kotlin.jvm.internal.Intrinsics;

public final class RectIndicatorShape extends Shape {
    public RectIndicatorShape() {
        float dimen32dp = UiUtils.getDimen(R.dimen._32dp);
        float f =
                1.5f * UiUtils.getAppResources().getDisplayMetrics().density;
        this.cornerRadius = dimen32dp;
        this.strokeWidth = f;
        this.rect = new RectF();
    }

    public final void draw(Canvas canvas, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        canvas.drawRect(rect, paint);
    }

    // A thin bar along the bottom edge, inset on both sides
    public final void onResize(float width, float height) {
        RectF rectF = this.rect;
        float f = this.cornerRadius;
        // For example, width 400, height 60, inset 64 and stroke 3 give the rect (64, 57, 336,
        // 60).
        rectF.set(f, height - this.strokeWidth, width - f, height);
    }

    public final float cornerRadius;
    public final RectF rect;
    public final float strokeWidth;
}
