package ai.zalo.kiki.auto.specific.app_handle.youtube.player;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** What the player web view tells apart in the links it is sent to: YouTube hosts, watch links and their video id. */
public final class YoutubeUris {
    /**
     * Returns the "v" query parameter only for YouTube watch URLs. It returns null for other URLs
     * or when "v" is absent.
     */
    public static final String extractVideoId(Uri uri) {
        if (isYoutubeWatchUri(uri)) {
            return uri.getQueryParameter("v");
        }
        return null;
    }

    public static final boolean isYoutubeHost(Uri uri) {
        String host = uri.getHost();
        return host != null && StringsKt.endsWith(host, ".youtube.com", false);
    }

    public static final boolean isYoutubeWatchUri(Uri uri) {
        return isYoutubeHost(uri) && Intrinsics.areEqual(uri.getPath(), "/watch");
    }
}
