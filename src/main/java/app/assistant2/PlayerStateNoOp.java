/*
 * Player callback that ignores every event, for callers that must supply a PlayerStateCallback but
 * need no reaction to playback.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

import app.melvenix.AudioData;

/**
 * NoOp implementation of PlayerStateCallback - does nothing
 */
public final class PlayerStateNoOp implements PlayerService.PlayerStateCallback {
    @Override
    public void onPlayerStart(final AudioData audioData) {
    }

    @Override
    public void onPlayerEnd() {
    }

    @Override
    public void onPlayerRealStart() {
    }

    @Override
    public void onPlayerRealEnd() {
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
    }

    @Override
    public void onPlayerBuffering() {
    }
}
