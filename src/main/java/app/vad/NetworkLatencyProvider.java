/*
 * Supplies the configured maximum wait after offline VAD as a Long, read from the config on every
 * call.
 */
package app.vad;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NetworkLatencyProvider extends Lambda<Long> implements Function0<Long> {
    public final KikiVadImp vad;

    @Override
    public final Long invoke() {
        return Long.valueOf((long) this.vad.getConfig().getMaxWaitAfterVadOffline());
    }

    public NetworkLatencyProvider(KikiVadImp kikiVadImp) {
        super(0);
        this.vad = kikiVadImp;
    }
}
