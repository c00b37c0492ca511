/*
 * Event object whose accept casts its listener to TrackListener and calls onTrackInfo. Its invoke
 * makes two calls on its cast argument.
 */
package belsavo;

import dc.j_2;

import events.EventDispatcher;

import listeners.TrackListener;

import ud.r_2;

import yb.h1_2;

public final class TrackInfoAction implements EventDispatcher.Listener, r_2.a_2 {
    public TrackInfoAction(zb.b_2.a_2 args, h1_2 state, j_2 provider) {
    }

    public TrackInfoAction(String file, String title, String artist, String album) {
    }

    @Override
    public final void accept(Object obj) {
        ((TrackListener) obj).onTrackInfo();
    }

    @Override
    public final void invoke(Object obj) {
        zb.b_2 listener = (zb.b_2) obj;
        // Both calls run in this order on the same cast argument.
        listener.q();
        listener.K();
    }
}
