/*
 * Koin definition function that builds an AudioPlayer on top of an ExoFileSourcePlayer, giving
 * both the Context resolved from the scope. The result is returned as a plain Object, so callers
 * obtain it as whatever type it is registered under.
 */
package app.di;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import android.content.Context;
import app.player.AudioPlayer;
import app.player.ExoFileSourcePlayer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' that resolves the PlayerService from the scope. */
public final class PlayerServiceDefinition extends Lambda implements Function2 {
    public static final PlayerServiceDefinition INSTANCE = new PlayerServiceDefinition();

    public PlayerServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope singleScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The player of the answers: an AudioPlayer over its own ExoPlayer wrapper.
        Context context = (Context) singleScope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // The same Context instance goes to both objects. The ExoFileSourcePlayer is created here,
        // so each AudioPlayer built by this function owns a separate one.
        return new AudioPlayer(new ExoFileSourcePlayer(context), context);
    }
}
