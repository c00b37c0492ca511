/*
 * Player callback whose only behaviour is running an optional callback when playback ends.
 * Subclasses may override onPlayerStart and onPlayerEnd, while the other four callbacks are final
 * and empty.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

import app.melvenix.AudioData;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public class PlayerStateCallbackBase implements PlayerService.PlayerStateCallback {
    /**
     * Null until setCallback runs. A later setCallback replaces the earlier callback, and every
     * onPlayerEnd call invokes whichever callback is current.
     */
    public Function0<Unit> stateCallback;

    /** The callback runs once the player has finished speaking. */
    public void setCallback(Function0<Unit> callback) {
        this.stateCallback = callback;
    }

    @Override
    public void onPlayerStart(final AudioData audioData) {
    }

    @Override
    public void onPlayerEnd() {
        if (stateCallback != null) {
            stateCallback.invoke();
        }
    }

    @Override
    public final void onPlayerRealStart() {
    }

    @Override
    public final void onPlayerRealEnd() {
    }

    @Override
    public final void onError(final int errorCode, final String errorMsg) {
    }

    @Override
    public final void onPlayerBuffering() {
    }
}
