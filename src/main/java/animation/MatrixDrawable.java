/*
 * Draws a zxing BitMatrix as a Drawable: a white background and one black filled square per set
 * bit, scaled to fit the shorter side of the bounds inside a margin. draw uses the padding and
 * content size computed in onBoundsChange. Until onBoundsChange has run, both are 0, so every cell
 * has zero size.
 */
package animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;
import com.google.zxing.common.BitMatrix;

public final class MatrixDrawable extends Drawable {
    public final BitMatrix grid;
    public final Paint paint;
    public float contentSize;
    public float padding;

    public MatrixDrawable(BitMatrix bitMatrix) {
        this.grid = bitMatrix;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
    }

    // White background with one black square per set cell of the matrix
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        BitMatrix bitMatrix = this.grid;
        // A null matrix draws nothing, not even the background.
        if (bitMatrix != null) {
            canvas.drawColor(-1);
            float padding = this.padding;
            int saveCount = canvas.save();
            canvas.translate(padding, padding);
            try {
                Paint paint = this.paint;
                float contentSize = this.contentSize;
                // Width is used for both axes, so the matrix is treated as square and its height
                // is never read.
                int size = bitMatrix.getWidth();
                // For example, contentSize 420 over a 21-wide matrix gives 20 px cells.
                float cell = contentSize / ((float) size);
                paint.setStyle(Paint.Style.FILL);
                for (int row = 0; row < size; row++) {
                    for (int col = 0; col < size; col++) {
                        // BitMatrix.get takes x then y, so the column comes first.
                        if (bitMatrix.get(col, row)) {
                            paint.setColor(-16777216);
                            float left = cell * ((float) col);
                            float top = ((float) row) * cell;
                            canvas.drawRect(left, top, left + cell, top + cell, paint);
                        }
                    }
                }
            } finally {
                // Restoring in finally keeps the translate from leaking into later drawing if a
                // draw call throws.
                canvas.restoreToCount(saveCount);
            }
        }
    }


    public final void onBoundsChange(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "bounds");
        super.onBoundsChange(rect);
        float min = (float) Math.min(rect.width(), rect.height());
        // The margin is a sixteenth of the shorter side on each edge: bounds of 480x320 give
        // padding 20 and contentSize 280.
        this.padding = (1 * min) / 16.0f;
        this.contentSize = min - (2 * this.padding);
        invalidateSelf();
    }

    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Uses PixelFormat codes: a color filter or partial alpha gives translucent (-3), full alpha
     * gives opaque (-1) and zero alpha gives transparent (-2).
     */
    public final int getOpacity() {
        Paint paint = this.paint;
        if (paint.getColorFilter() != null) {
            return -3;
        }
        int alpha = Color.alpha(paint.getColor());
        if (alpha != 0) {
            return alpha != 255 ? -3 : -1;
        }
        return -2;
    }
}
