/*
 * Holds a one-argument function that ignores its argument and returns the timeout field of the
 * OboePlayer given at construction.
 */
package ai.zalo.kiki.oboe_audio_player;

import ak.Function1;

import app.response.Lambda;

public final class PlayerTimeoutSelector extends Lambda implements Function1 {
    public final OboePlayer player;

    public PlayerTimeoutSelector(OboePlayer oboePlayer) {
        super(1);
        this.player = oboePlayer;
    }

    @Override
    public final Object invoke(Object it) {
        return this.player.timeout;
    }
}
