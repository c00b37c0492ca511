/*
 * Supplies the ASR connect timeout on each invoke by reading key asr_connect_timeout from the held
 * NetworkStatusPresenter, passing 3500 as the default.
 */
package app.assistant2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AsrConnectTimeoutProvider extends Lambda<Long> implements Function0<Long> {
    public final NetworkStatusPresenter $config;

    public AsrConnectTimeoutProvider(final NetworkStatusPresenter $config) {
        super(0);
        this.$config = $config;
    }

    @Override
    public final Long invoke() {
        return $config.getLongOfKey("asr_connect_timeout", 3500L);
    }
}
