/*
 * Forwards an event by calling onEvent on each PlaybackListener it receives; the constructor
 * arguments are not kept. concat joins two strings.
 */
package app.compound.media;

import app.analytics.PlaybackListener;
import app.decoder.PlaybackCounters;
import app.events.Listeners;

public final class CompletionCallback implements Listeners.Event {

    public CompletionCallback(PlaybackListener.EventInfo eventInfo, PlaybackCounters counters) {
    }

    @Override
    public void invoke(Object listener) {
        // The cast throws for any listener that is not a PlaybackListener.
        this.invoke((PlaybackListener) listener);
    }

    public final void invoke(PlaybackListener listener) {
        listener.onEvent();
    }

    public static String concat(String str, String obj) {
        return new StringBuilder(str).append(obj).toString();
    }
}
