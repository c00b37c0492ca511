/*
 * Returns a new OfflineSpeechMapperImpl with no constructor arguments. The type needs no import,
 * so it is resolved from the same package.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds an OfflineSpeechMapperImpl from this package.
 */
public final class OfflineSpeechMapperDefinition extends Lambda implements Function2 {
    /**
     * Stateless definition function, shared through INSTANCE.
     */
    public static final OfflineSpeechMapperDefinition INSTANCE = new OfflineSpeechMapperDefinition();

    public OfflineSpeechMapperDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Nothing is looked up in the scope, so the result depends on no other registration.
        return new OfflineSpeechMapperImpl();
    }
}
