/*
 * Pairs a player state callback with a flag saying whether it is one-time, with value equality
 * over both fields.
 */
package app.player;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerCallbackWrapper {
    public final boolean isOneTime;
    public final PlayerService.PlayerStateCallback playerStateCallback;

    public PlayerCallbackWrapper(PlayerService.PlayerStateCallback playerStateCallback, boolean isOneTime) {
        // A null callback is rejected here, which lets hashCode call its hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(playerStateCallback, "playerStateCallback");
        this.playerStateCallback = playerStateCallback;
        this.isOneTime = isOneTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerCallbackWrapper)) {
            return false;
        }
        PlayerCallbackWrapper playerCallbackWrapper = (PlayerCallbackWrapper) obj;
        // Two wrappers holding the same callback but different isOneTime flags are not equal.
        return Intrinsics.areEqual(this.playerStateCallback, playerCallbackWrapper.playerStateCallback) && this.isOneTime == playerCallbackWrapper.isOneTime;
    }

    public final int hashCode() {
        // Example: callback hash 2 with isOneTime true gives 2*31 + 1 = 63, and with false gives
        // 62; this agrees with equals, which compares the same two fields.
        return (this.isOneTime ? 1 : 0) + (this.playerStateCallback.hashCode() * 31);
    }

    public final String toString() {
        return "PlayerCallbackWrapper(playerStateCallback=" + this.playerStateCallback + ", isOneTime=" + this.isOneTime + ')';
    }
}
