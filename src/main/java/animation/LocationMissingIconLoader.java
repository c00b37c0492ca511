/*
 * Function0 that inflates the ic_location_missing vector drawable, using the SpeedLimitView's
 * resources and the Context's theme.
 */
package animation;

import ai.zalo.kiki.car.R;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import kotlin.jvm.internal.Lambda;

public final class LocationMissingIconLoader extends Lambda implements Function0 {
    public final Context context;
    public final SpeedLimitView speedLimitView;

    public LocationMissingIconLoader(SpeedLimitView speedLimitView, Context context) {
        super(0);
        this.speedLimitView = speedLimitView;
        this.context = context;
    }

    @Override
    public Drawable invoke() {
        // The result may be null, because VectorDrawableCompat.create returns null when inflation
        // fails.
        return VectorDrawableCompat.create(this.speedLimitView.getResources(), R.drawable.ic_location_missing, this.context.getTheme());
    }
}
