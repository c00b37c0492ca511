package app.vad;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the configured delay as a boxed Long.
 */
public final class NetworkLatencyProvider extends Lambda implements Function0 {
    public final KikiVADImp vad;

    @Override
    public final Object invoke() {
        // Read from config on every call, so changes to the config are picked up.
        return Long.valueOf(this.vad.config.getDelayMs());
    }

    public NetworkLatencyProvider(KikiVADImp kikiVadImp) {
        super(0);
        this.vad = kikiVadImp;
    }
}
