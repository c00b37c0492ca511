package app.di;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolderKt;
import vad.VADListener;

/** Closure: supplies the VAD timeout (as a Long) as the parameters of a Koin lookup. */
public final class LazyConfigSupplier extends Lambda implements Function0 {
    public final Lazy<VADListener> lazyAppConfig;

    public LazyConfigSupplier(Lazy<? extends VADListener> lazyAppConfig) {
        super(0);
        this.lazyAppConfig =
                (Lazy<VADListener>) lazyAppConfig;
    }

    @Override
    public Object invoke() {
        // The cast widens the timeout so it is boxed as a Long; 3000 ms becomes 3000L. Reading the
        // Lazy runs its initializer on the first call.
        return ParametersHolderKt.parametersOf(new Object[]{(long) lazyAppConfig.getValue().getMaxWaitAfterVadOffline()});
    }
}
