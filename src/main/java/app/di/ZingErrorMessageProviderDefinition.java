/*
 * Koin definition function that builds a ZingErrorMessageProvider around the ConfigUseCase
 * resolved from the scope; the parameter holder is only checked for null.
 */
package app.di;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;

import kotlin.jvm.functions.Function2;
import app.dynamicmessage.ZingErrorMessageProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' ZingErrorMessageProvider backed by the ConfigUseCase. */
public final class ZingErrorMessageProviderDefinition extends Lambda implements Function2 {
    public static final ZingErrorMessageProviderDefinition INSTANCE = new ZingErrorMessageProviderDefinition();

    public ZingErrorMessageProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope singleScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The only dependency is ConfigUseCase, fetched with no qualifier or parameters. If it is
        // not registered, the Koin lookup throws and no provider is created.
        return new ZingErrorMessageProvider(
                (ConfigUseCase) singleScope.get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null));
    }
}
