/*
 * Parameter supplier that returns a new ParametersHolder containing only the key kiki_logging_url
 * on every call; it holds no state.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolderKt;

public final class LoggingUrlSupplier extends Lambda implements Function0 {
    public static final LoggingUrlSupplier INSTANCE = new LoggingUrlSupplier();

    public LoggingUrlSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ParametersHolderKt.parametersOf("kiki_logging_url");
    }
}
