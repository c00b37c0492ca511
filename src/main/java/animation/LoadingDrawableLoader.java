/*
 * Function0 that inflates the animated ic_loading_drawable_blue_animated drawable from the given
 * Context.
 */
package animation;

import ai.zalo.kiki.car.R;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import kotlin.jvm.internal.Lambda;

public final class LoadingDrawableLoader extends Lambda implements Function0 {
    public final Context context;

    public LoadingDrawableLoader(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Drawable invoke() {
        // AnimatedVectorDrawableCompat.create may return null; unlike the mic loader, no Drawable
        // callback is attached here.
        return AnimatedVectorDrawableCompat.create(this.context, R.drawable.ic_loading_drawable_blue_animated);
    }
}
