package app.tracking;

import ak.l_2;

import app.response.j_2;
import app.response.m_2;

import nj.o_2;

/**
 * This stateless singleton forwards to onLogSent. Through LogTracker it zeroes the counter and
 * restarts the time window.
 */
public final class LogSentAction extends j_2 implements l_2 {
    public static final LogSentAction INSTANCE = new LogSentAction();

    public LogSentAction() {
        super(1, LogListener.class, "onLogSent", "onLogSent()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        LogListener p0 = (LogListener) obj;
        m_2.f(p0, "p0");
        p0.onLogSent();
        return o_2.a;
    }
}
