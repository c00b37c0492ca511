package animation;

import ai.zalo.kiki.car.R;
import ak.a_2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import b9.h_2;
import app.response.o_2;

public final class SpeedLimitNoGpsIconLoader extends o_2 implements a_2 {
    public final Context context;
    public final SpeedLimitView speedLimitView;

    /**
     * Each invoke() builds the no-GPS icon from the view's resources with the context's theme, so
     * themed attributes follow the context.
     */
    public SpeedLimitNoGpsIconLoader(SpeedLimitView speedLimitView, Context context) {
        super(0);
        this.speedLimitView = speedLimitView;
        this.context = context;
    }

    @Override
    public Drawable invoke() {
        return h_2.a(this.speedLimitView.getResources(), R.drawable.ic_speed_limit_no_gps, this.context.getTheme());
    }
}
