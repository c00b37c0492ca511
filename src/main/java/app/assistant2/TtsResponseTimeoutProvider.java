/*
 * Supplies the TTS response timeout on each invoke by reading key tts_response_timeout from the
 * held NetworkStatusPresenter, passing 3000 as the default.
 */
package app.assistant2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class TtsResponseTimeoutProvider extends Lambda<Long> implements Function0<Long> {
    public final NetworkStatusPresenter $config;

    public TtsResponseTimeoutProvider(final NetworkStatusPresenter $config) {
        super(0);
        this.$config = $config;
    }

    @Override
    public final Long invoke() {
        return $config.getLongOfKey("tts_response_timeout", 3000L);
    }
}
