/*
 * Koin definition function that builds a VadConfig from the ConfigUseCase and the unqualified
 * KeyValueDBService in the scope.
 */
package app.di;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import remoteconfig.VadConfig;

/** Koin: 'single' VadConfig backed by ConfigUseCase and the key-value store. */
public final class VadConfigDefinition extends Lambda implements Function2 {
    public static final VadConfigDefinition INSTANCE = new VadConfigDefinition();

    public VadConfigDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope singleScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Arguments are evaluated left to right, so ConfigUseCase is resolved first. The
        // KeyValueDBService lookup is the same unqualified one the other definitions in this
        // package use, so they all receive the same store whenever it is registered as a single.
        return new VadConfig(
                (ConfigUseCase) singleScope.get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null),
                (KeyValueDBService) singleScope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null));
    }
}
