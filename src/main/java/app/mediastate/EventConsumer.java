/*
 * Adapts one StateEvent to the Dispatcher's consumer callback: accept casts each listener to
 * StateListener and passes it the stored event.
 */
package app.mediastate;

import app.dispatch.Dispatcher;

public final class EventConsumer implements Dispatcher.Consumer {

    public final StateReceiver.StateEvent event;

    public EventConsumer(StateReceiver.StateEvent eventType) {
        this.event = eventType;
    }

    @Override
    public final void accept(Object listener) {
        StateReceiver.StateListener stateListener = (StateReceiver.StateListener) listener;
        StateReceiver.StateEvent event = this.event;
        stateListener.onEvent(event);
    }
}
