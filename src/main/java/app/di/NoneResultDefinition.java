/*
 * Supplies the OkHttp logging level that turns HTTP logging off, by returning
 * HttpLoggingInterceptor.Level.NONE.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function.
 */
public final class NoneResultDefinition extends Lambda implements Function2 {
    public static final NoneResultDefinition INSTANCE = new NoneResultDefinition();

    public NoneResultDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Level.NONE is an enum constant, so every call returns the same object even though the
        // receiver label says factory.
        return HttpLoggingInterceptor.Level.NONE;
    }
}
