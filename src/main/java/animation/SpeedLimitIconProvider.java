/*
 * Lazily loads the downloading-data vector icon, using the owner view's resources and the given
 * context's theme. VectorDrawableCompat.create may return null when the resource cannot be
 * inflated.
 */
package animation;

import ai.zalo.kiki.car.R;

import android.content.Context;

import kotlin.jvm.internal.Lambda;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import kotlin.jvm.functions.Function0;

public final class SpeedLimitIconProvider extends Lambda implements Function0 {
    public final Context context;
    public final SpeedLimitView owner;

    public final Object invoke() {
        return VectorDrawableCompat.create(owner.getResources(), R.drawable.ic_speed_limit_downloading_data, this.context.getTheme());
    }

    public SpeedLimitIconProvider(SpeedLimitView speedLimitView, Context context) {
        super(0);
        this.owner = speedLimitView;
        this.context = context;
    }
}
