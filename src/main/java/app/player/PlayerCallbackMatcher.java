/*
 * Predicate for removeIf that accepts a PlayerCallbackWrapper when its playerStateCallback equals
 * the one captured at construction, whatever the wrapper's isOneTime flag is.
 */
package app.player;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

import kotlin.jvm.internal.Intrinsics;

import java.util.function.Predicate;

public final class PlayerCallbackMatcher implements Predicate {
    public final PlayerService.PlayerStateCallback playerStateCallback;

    @Override
    public final boolean test(Object obj) {
        // Elements that are not PlayerCallbackWrapper throw ClassCastException, so the tested list
        // must hold only wrappers.
        PlayerCallbackWrapper playerCallbackWrapper = (PlayerCallbackWrapper) obj;
        // A matcher built with a null callback fails here on the first element it tests.
        Intrinsics.checkNotNullParameter(this.playerStateCallback, "$playerStateCallback");
        Intrinsics.checkNotNullParameter(playerCallbackWrapper, "it");
        // Equality uses the callback's own equals; isOneTime is ignored, so one-time and
        // persistent registrations of the same callback both match.
        return Intrinsics.areEqual(playerCallbackWrapper.playerStateCallback, this.playerStateCallback);
    }

    public PlayerCallbackMatcher(PlayerService.PlayerStateCallback playerStateCallback) {
        this.playerStateCallback = playerStateCallback;
    }
}
