/*
 * Holds a fixed map from offline command names to event names. It also has a mutable static field
 * for the last command, which starts as "unknown".
 */
package app.effect;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class OfflineCommands {
    public static final Map<String, String> commandMap = MapsKt.mapOf(
            new Pair("PLAY_MP3_SUCCESS", "offline_play_mp3_success"),
            new Pair("CONFIRM_YES", "offline_confirm_yes"),
            new Pair("PLAY_FAVORITE_SONG", "offline_play_favorite_song")
    );

    public static String lastCommand = "unknown";
}
