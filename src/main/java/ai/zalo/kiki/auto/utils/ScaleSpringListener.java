package ai.zalo.kiki.auto.utils;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import fa.c_2;

import com.facebook.rebound.SpringListener;

/**
 * Spring listener that drives a view's scaleX/scaleY from the spring's
 * current value.
 */
public final class ScaleSpringListener implements e_2 {

    public final View view;

    public ScaleSpringListener(View view) {
        this.view = view;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(c_2 spring) {
    }

    @Override
    public final void c(c_2 spring) {
    }

    /**
     * Only this callback acts, and it writes the value to both axes so the view scales uniformly.
     * The other three do nothing.
     */
    @Override
    public final void d(c_2 spring) {
        Intrinsics.checkNotNullParameter(spring, "spring");
        float scale = (float) spring.c.a;
        View view = this.view;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
