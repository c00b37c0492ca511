/*
 * Koin definition function that assembles an AuthenticateInteractorImpl from two scope
 * dependencies and a RemoteConfigProvider created on the spot. The ParametersHolder is only
 * checked for null and is never read.
 */
package app.di;

import ai.zalo.kiki.core.app.authen.service.AuthenticateService;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import kotlin.jvm.functions.Function2;
import app.authen.impl.AuthenticateInteractorImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import remoteconfig.RemoteConfigProvider;

/** Koin: 'single' AuthenticateInteractorImpl backed by AuthenticateService and the key-value store. */
public final class AuthSessionDefinition extends Lambda implements Function2 {
    public static final AuthSessionDefinition INSTANCE = new AuthSessionDefinition();

    public AuthSessionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope singleScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Arguments are resolved left to right, so AuthenticateService is looked up before
        // KeyValueDBService. The RemoteConfigProvider is not taken from Koin, so each construction
        // gets its own instance rather than any registered one.
        return new AuthenticateInteractorImpl(
                (AuthenticateService) singleScope.get(Reflection.getOrCreateKotlinClass(AuthenticateService.class), null, null),
                (KeyValueDBService) singleScope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null),
                new RemoteConfigProvider());
    }
}
