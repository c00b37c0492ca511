package app.assistant2;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public class PlayerStateCallbackBase implements PlayerService.PlayerStateCallback {
    public Function0<Unit> stateCallback;

    /**
     * These four events are final no-ops, so subclasses can react only to player start and end.
     */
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
