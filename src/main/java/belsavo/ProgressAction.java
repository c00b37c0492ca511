/*
 * Event object whose accept casts its listener to TrackListener and calls onIndexChanged. Its
 * invoke casts the argument and calls one method on it.
 */
package belsavo;

import events.EventDispatcher;

import listeners.TrackListener;

import ud.r_2;

import yb.q2_2;

public final class ProgressAction implements EventDispatcher.Listener, r_2.a_2 {
    public ProgressAction(zb.b_2.a_2 args, q2_2.a_2 option) {
    }

    public ProgressAction(int current, int total) {
    }

    @Override
    public final void accept(Object obj) {
        ((TrackListener) obj).onIndexChanged();
    }

    @Override
    public final void invoke(Object obj) {
        ((zb.b_2) obj).L();
    }
}
