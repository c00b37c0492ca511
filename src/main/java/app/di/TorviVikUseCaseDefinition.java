package app.di;

import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.torvivik.TorviVikUseCaseImpl;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import support.plus.TorviVikServiceImpl;

/**
 * Koin single: builds a TorviVikUseCaseImpl from the context, a TorviVikServiceImpl
 * and the key-value store resolved with extra parameters.
 */
public final class TorviVikUseCaseDefinition extends Lambda implements Function2 {
    public static final TorviVikUseCaseDefinition INSTANCE = new TorviVikUseCaseDefinition();

    public TorviVikUseCaseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object scopeParams) {
        Scope singleScope = (Scope) scope;
        ParametersHolder parameters = (ParametersHolder) scopeParams;
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The key-value store is the unqualified one the other definitions here use.
        // TorviVikServiceImpl is built fresh inside this single and lives as long as the use
        // case.
        return new TorviVikUseCaseImpl(
                (Context) singleScope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                new TorviVikServiceImpl(
                        (ServiceProvider) singleScope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null)),
                (KeyValueDBService) singleScope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null));
    }
}
