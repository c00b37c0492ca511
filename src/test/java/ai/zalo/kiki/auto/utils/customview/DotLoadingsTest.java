/*
 * Inflates DotLoadings from an attribute set holding only dl0DotCount, lays it out, draws it into
 * a bitmap, and reads one pixel to check the dots' default colour.
 */
package ai.zalo.kiki.auto.utils.customview;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.car.R;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The loading dots as a layout declares them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class DotLoadingsTest {
    /** A layout that sets only the dot count keeps the default dot colour (white at 0x59 alpha). */
    @Test
    public void dotCountLeavesTheDotColour() {
        // Only the dot count is given, so the colour must come from the view's default.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.dl0DotCount, "3").build();
        DotLoadings dots = new DotLoadings(RuntimeEnvironment.getApplication(), attrs);
        // Width is at most 1000 px and height is unspecified, so the view picks its own height.
        dots.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        dots.layout(0, 0, dots.getMeasuredWidth(), dots.getMeasuredHeight());
        // Drawing follows stopLoading, so the bitmap holds the view in its stopped state.
        dots.stopLoading();

        Bitmap bitmap = Bitmap.createBitmap(dots.getMeasuredWidth(), dots.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));

        // Half the measured height is taken as the radius, so the pixel at (radius, radius) is
        // read as the centre of the leftmost dot.
        int radius = dots.getMeasuredHeight() / 2;
        int centre = bitmap.getPixel(radius, radius);
        assertEquals(0x59, Color.alpha(centre));
        assertEquals(0xFF, Color.red(centre));
    }
}
