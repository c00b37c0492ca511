package app.tracking;

import ak.l_2;

import app.response.j_2;
import app.response.m_2;

import nj.o_2;

/**
 * This stateless singleton forwards to onAddedLog, and LogTracker passes it to forEachListener to
 * notify every condition.
 */
public final class AddedLogAction extends j_2 implements l_2 {
    public static final AddedLogAction INSTANCE = new AddedLogAction();

    public AddedLogAction() {
        super(1, LogListener.class, "onAddedLog", "onAddedLog()V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        LogListener p0 = (LogListener) obj;
        m_2.f(p0, "p0");
        p0.onAddedLog();
        return o_2.a;
    }
}
