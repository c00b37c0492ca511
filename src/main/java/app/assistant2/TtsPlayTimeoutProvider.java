/*
 * Supplies the TTS play timeout on each invoke by reading key tts_play_timeout from the held
 * NetworkStatusPresenter, passing 3000 as the default.
 */
package app.assistant2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class TtsPlayTimeoutProvider extends Lambda<Long> implements Function0<Long> {
    public final NetworkStatusPresenter $config;

    public TtsPlayTimeoutProvider(final NetworkStatusPresenter $config) {
        super(0);
        this.$config = $config;
    }

    @Override
    public final Long invoke() {
        return $config.getLongOfKey("tts_play_timeout", 3000L);
    }
}
