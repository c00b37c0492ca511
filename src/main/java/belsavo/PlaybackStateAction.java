/*
 * Event object whose accept casts its listener to TrackListener and calls onPlayingChanged. Its
 * invoke casts the argument and calls a method on it instead.
 */
package belsavo;

import events.EventDispatcher;

import listeners.TrackListener;

import ud.r_2;

public final class PlaybackStateAction implements EventDispatcher.Listener, r_2.a_2 {
    public PlaybackStateAction(zb.b_2.a_2 args, cd.r_2 clock) {
    }

    public PlaybackStateAction(boolean playing) {
    }

    @Override
    public final void accept(Object obj) {
        ((TrackListener) obj).onPlayingChanged();
    }

    @Override
    public final void invoke(Object obj) {
        ((zb.b_2) obj).C();
    }
}
