package animation;

import ai.zalo.kiki.car.R;
import ak.a_2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import b9.d_2;
import app.response.o_2;

public final class MicViewDrawableLoader extends o_2 implements a_2 {
    public final Context context;
    public final SpeedLimitView speedLimitView;

    public MicViewDrawableLoader(SpeedLimitView speedLimitView, Context context) {
        super(0);
        this.context = context;
        this.speedLimitView = speedLimitView;
    }

    @Override
    public Drawable invoke() {
        Drawable drawable = d_2.a(R.drawable.ic_mic_view_animated, this.context);
        // A null result is passed straight on without a callback.
        if (drawable == null) {
            return null;
        }
        // The view becomes the callback so animation frames can redraw it.
        drawable.setCallback(this.speedLimitView);
        return drawable;
    }
}
