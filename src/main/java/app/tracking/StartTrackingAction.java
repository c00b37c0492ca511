package app.tracking;

import ak.l_2;

import app.response.j_2;
import app.response.m_2;

import nj.o_2;

/**
 * This stateless singleton forwards to startTracking. LogTracker runs it from its constructor,
 * restarting the window while leaving the counter untouched.
 */
public final class StartTrackingAction extends j_2 implements l_2 {
    public static final StartTrackingAction INSTANCE = new StartTrackingAction();

    public StartTrackingAction() {
        super(1, LogListener.class, "startTracking", "startTracking()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        LogListener p0 = (LogListener) obj;
        m_2.f(p0, "p0");
        p0.startTracking();
        return o_2.a;
    }
}
