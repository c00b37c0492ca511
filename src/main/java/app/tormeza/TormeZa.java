package app.tormeza;

import app.floatingbutton2.FloatingButtonMode;
import app.onboarding3.ActionResult;

import kotlinx.coroutines.flow.o1_2;
import kotlinx.coroutines.flow.r1_2;

/**
 * Contract of a floating-button watcher: event and state streams in, mode and actions out.
 */
public interface TormeZa {

    r1_2 getEvents();

    o1_2 getStates();

    o1_2 getUpdates();

    void setMode(FloatingButtonMode mode);

    void dispatch(ActionResult action);

    boolean isRunning();
}
