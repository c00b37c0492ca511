/*
 * Event object whose accept casts its listener to TrackListener and calls onTimeChanged. Its
 * invoke casts the argument and calls one method on it.
 */
package belsavo;

import events.EventDispatcher;

import listeners.TrackListener;

import ud.r_2;

public final class SeekAction implements EventDispatcher.Listener, r_2.a_2 {
    public SeekAction(zb.b_2.a_2 args, dc.f_2 resolver) {
    }

    public SeekAction(int current, int total) {
    }

    @Override
    public final void accept(Object obj) {
        ((TrackListener) obj).onTimeChanged();
    }

    @Override
    public final void invoke(Object obj) {
        ((zb.b_2) obj).f();
    }
}
