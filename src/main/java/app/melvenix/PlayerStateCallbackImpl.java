package app.melvenix;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

/**
 * Records only that the player reported an error. Every other callback is ignored, and the flag
 * is never reset to false.
 */
public final class PlayerStateCallbackImpl implements PlayerService.PlayerStateCallback {
    public final BooleanRef state;

    public PlayerStateCallbackImpl(BooleanRef booleanRef) {
        this.state = booleanRef;
    }

    @Override
    public final void onError(int i, String errorMsg) {
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        // The caller holding the same BooleanRef sees this.
        this.state.element = true;
    }

    @Override
    public final void onPlayerBuffering() {
    }

    @Override
    public final void onPlayerEnd() {
    }

    @Override
    public final void onPlayerRealEnd() {
    }

    @Override
    public final void onPlayerStart(AudioData audioData) {
        Intrinsics.checkNotNullParameter(audioData, "audioData");
    }

    @Override
    public final void onPlayerRealStart() {
    }
}
