package app.tormeza;

import app.floatingbutton2.FloatingButtonMode;
import app.onboarding3.ActionResult;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Contract of a floating-button watcher: event and state streams in, mode and actions out.
 */
public interface TormeZa {

    MutableSharedFlow<FloatingButtonMode> getEvents();

    StateFlow<?> getStates();

    StateFlow<?> getUpdates();

    void setMode(FloatingButtonMode mode);

    void dispatch(ActionResult action);

    boolean isRunning();
}
