package animation;

import android.graphics.drawable.Drawable;

import b9.c_2;
import app.response.m_2;

public final class DrawableCallback extends c_2 {
    public final SpeedLimitView speedLimitView;

    public DrawableCallback(SpeedLimitView speedLimitView) {
        this.speedLimitView = speedLimitView;
    }

    @Override
    public void a(Drawable drawable) {
        m_2.f(drawable, "drawable");
        // Clears the pressed flag and redraws at once so the view drops the pressed look.
        this.speedLimitView.isMicPressed = false;
        this.speedLimitView.invalidate();
    }

    @Override
    public void b(Drawable drawable) {
        m_2.f(drawable, "drawable");
        // Sets the flag without invalidating; it shows on the next redraw.
        this.speedLimitView.isMicPressed = true;
    }
}
