/*
 * Connects player events to a single play request. Every state change runs the owner's matching
 * optional hook. Three terminal events (state 4, a player error and the not-start timeout) first
 * run the owner's endedCallback and then the request's onEnded or onError, which is what resumes
 * the suspended play call. The hooks are read from the owner at event time, so setting them later
 * still affects listeners that are already attached.
 */
package app.player;

import ai.zalo.kiki.core.data.media.player.PlayerEventAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.PlaybackException;

public final class PlaybackStateListener extends PlayerEventAdapter {
    public final Function0<Unit> onEnded;
    public final Function1<Exception, Unit> onError;
    public final ExoFileSourcePlayer owner;

    public PlaybackStateListener(ExoFileSourcePlayer exoFileSourcePlayer, Function0<Unit> onEnded, Function1<? super Exception, Unit> onError) {
        this.owner = exoFileSourcePlayer;
        this.onEnded = onEnded;
        // The cast only narrows the declared type; this class passes nothing but Exception
        // instances to onError.
        this.onError = (Function1<Exception, Unit>) onError;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        super.onPlaybackStateChanged(playbackState);
        ExoFileSourcePlayer exoFileSourcePlayer = this.owner;
        // Each of the values 1 to 3 runs only the owner hook named in its branch and then returns,
        // so none of them completes the request.
        if (playbackState == 1) {
            Function0<Unit> idleCallback = exoFileSourcePlayer.idleCallback;
            if (idleCallback != null) {
                idleCallback.invoke();
                return;
            }
            return;
        }
        if (playbackState == 2) {
            Function0<Unit> bufferingCallback = exoFileSourcePlayer.bufferingCallback;
            if (bufferingCallback != null) {
                bufferingCallback.invoke();
                return;
            }
            return;
        }
        if (playbackState == 3) {
            Function0<Unit> readyCallback = exoFileSourcePlayer.readyCallback;
            if (readyCallback != null) {
                readyCallback.invoke();
                return;
            }
            return;
        }
        // Any value other than 1 to 4 is ignored.
        if (playbackState != 4) {
            return;
        }
        // The owner's hook runs before onEnded, so it sees the end before the waiting caller is
        // resumed.
        Function0<Unit> endedCallback = exoFileSourcePlayer.endedCallback;
        if (endedCallback != null) {
            endedCallback.invoke();
        }
        this.onEnded.invoke();
    }

    @Override
    public final void onPlayerError(PlaybackException playerError) {
        Intrinsics.checkNotNullParameter(playerError, "error");
        super.onPlayerError(playerError);
        // Errors also run endedCallback, so that hook fires on every terminal outcome, not only on
        // a normal finish.
        Function0<Unit> endedCallback = this.owner.endedCallback;
        if (endedCallback != null) {
            endedCallback.invoke();
        }
        this.onError.invoke(playerError);
    }

    @Override
    public final void onPlayerNotStartTimeout() {
        // The timeout is reported the same way as an error, but as a plain Exception with a fixed
        // message rather than a PlaybackException.
        Function0<Unit> endedCallback = this.owner.endedCallback;
        if (endedCallback != null) {
            endedCallback.invoke();
        }
        this.onError.invoke(new Exception("Player not start timeout"));
    }
}
