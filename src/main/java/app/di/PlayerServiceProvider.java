/*
 * Koin single lambda that returns the PlayerService already defined in the same scope; it builds
 * nothing and ignores the caller's parameters.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

public final class PlayerServiceProvider extends Lambda implements Function2 {
    public static final PlayerServiceProvider INSTANCE = new PlayerServiceProvider();

    public PlayerServiceProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup is unqualified and has no parameters, so the scope's default PlayerService
        // definition is returned, and Koin throws if there is none.
        return (PlayerService) scope.get(Reflection.getOrCreateKotlinClass(PlayerService.class), null, null);
    }
}
