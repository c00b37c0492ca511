/*
 * Function0 that inflates the animated ic_mic_view_animated drawable and attaches the
 * SpeedLimitView as its Drawable.Callback. This routes the drawable's frame invalidations to the
 * view.
 */
package animation;

import ai.zalo.kiki.car.R;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import kotlin.jvm.internal.Lambda;

public final class MicViewDrawableLoader extends Lambda implements Function0 {
    public final Context context;
    public final SpeedLimitView speedLimitView;

    public MicViewDrawableLoader(SpeedLimitView speedLimitView, Context context) {
        super(0);
        this.context = context;
        this.speedLimitView = speedLimitView;
    }

    @Override
    public Drawable invoke() {
        Drawable drawable = AnimatedVectorDrawableCompat.create(this.context, R.drawable.ic_mic_view_animated);
        // Creation can fail and return null; that null is passed on unchanged and no callback is
        // set.
        if (drawable == null) {
            return null;
        }
        // Without this, animation frames would request no redraw of the view, because View
        // implements Drawable.Callback.
        drawable.setCallback(this.speedLimitView);
        return drawable;
    }
}
