package animation;

import ai.zalo.kiki.car.R;
import ak.a_2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import b9.d_2;
import app.response.o_2;

public final class LoadingDrawableLoader extends o_2 implements a_2 {
    public final Context context;

    public LoadingDrawableLoader(Context context) {
        super(0);
        this.context = context;
    }

    /**
     * Returns the drawable with no callback set; unlike the mic loader, no view is attached.
     */
    @Override
    public Drawable invoke() {
        return d_2.a(R.drawable.ic_loading_drawable_blue_animated, this.context);
    }
}
