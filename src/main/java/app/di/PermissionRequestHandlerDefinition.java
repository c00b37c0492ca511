/*
 * Builds a PermissionRequestHandler from the ActivityDeepLinkTracker and the MelveNixService
 * resolved in the Koin scope. The tracker itself comes from whatever tracker definition the scope
 * holds, such as ActivityDeepLinkTrackerDefinition.
 */
package app.di;

import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import app.auto.PermissionRequestHandler;
import app.effect.ActivityDeepLinkTracker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function whose receiver label says factory, and each invoke constructs a
 * new handler.
 */
public final class PermissionRequestHandlerDefinition extends Lambda implements Function2 {
    public static final PermissionRequestHandlerDefinition INSTANCE = new PermissionRequestHandlerDefinition();

    public PermissionRequestHandlerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Arguments go in the order tracker, then MelveNixService. The parameters holder is
        // null-checked but never read.
        return new PermissionRequestHandler((ActivityDeepLinkTracker) scope.get(Reflection.getOrCreateKotlinClass(ActivityDeepLinkTracker.class), (Qualifier) null, null), (MelveNixService) scope.get(Reflection.getOrCreateKotlinClass(MelveNixService.class), (Qualifier) null, null));
    }
}
