package ai.zalo.kiki.oboe_audio_player;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NotNativePlayingPredicate extends Lambda implements Function1 {
    public static final NotNativePlayingPredicate INSTANCE = new NotNativePlayingPredicate();

    public NotNativePlayingPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // Accepts any Number, truncated to int; any other type throws ClassCastException. The
        // result is the negation of OboePlayer's isPlaying(audioId).
        int it = ((Number) obj).intValue();
        return !OboePlayer.getInstance().isPlaying(it);
    }
}
