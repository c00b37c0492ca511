/*
 * Carries one video's listing data as immutable fields and compares by value. equals and hashCode
 * both cover all eight fields, including extra, while toString prints every field but extra. The
 * shorter constructor leaves extra null, and getUrl builds a watch link from the video id alone.
 */
package video.item;

import kotlin.jvm.internal.Intrinsics;
import app.auto.HashCodeUtils;


public final class VideoItem {

    public final String videoId;

    public final String videoLength;

    public final String title;

    public final String thumbnail;

    public final String viewCountText;

    public final String publishedTimeText;

    public final boolean isLiveStream;

    public final String extra;

    /**
     * Argument order differs from field order: videoLength comes sixth, extra seventh and the live
     * flag last.
     */
    public VideoItem(String videoId, String title, String thumbnail, String viewCountText, String publishedTimeText, String videoLength, String extra, boolean isLiveStream) {
        this.videoId = videoId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.viewCountText = viewCountText;
        this.publishedTimeText = publishedTimeText;
        this.videoLength = videoLength;
        this.isLiveStream = isLiveStream;
        this.extra = extra;
    }

    public VideoItem(String videoId, String title, String thumbnail, String viewCountText, String publishedTimeText, String videoLength, boolean isLiveStream) {
        // Leaves extra null, which equals and hashCode treat as different from any non-null extra.
        this(videoId, title, thumbnail, viewCountText, publishedTimeText, videoLength, null, isLiveStream);
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order equals checks them, with the live flag counted as 1
        // or 0 and a null extra as 0.
        int hash = HashCodeUtils.combineHash(title, videoId.hashCode() * 31, 31);
        hash = HashCodeUtils.combineHash(thumbnail, hash, 31);
        hash = HashCodeUtils.combineHash(viewCountText, hash, 31);
        hash = HashCodeUtils.combineHash(publishedTimeText, hash, 31);
        hash = HashCodeUtils.combineHash(videoLength, hash, 31);
        hash = (hash + (isLiveStream ? 1 : 0)) * 31;
        return hash + (extra != null ? extra.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoItem)) return false;

        var that = (VideoItem) other;

        if (!Intrinsics.areEqual(this.videoId, that.videoId)) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.thumbnail, that.thumbnail)) return false;
        if (!Intrinsics.areEqual(this.viewCountText, that.viewCountText)) return false;
        if (!Intrinsics.areEqual(this.publishedTimeText, that.publishedTimeText)) return false;
        if (!Intrinsics.areEqual(this.videoLength, that.videoLength)) return false;
        // Compared directly as a primitive; every other field is compared null-safely.
        if (isLiveStream != that.isLiveStream) return false;
        if (!Intrinsics.areEqual(this.extra, that.extra)) return false;

        return true;
    }

    public String toString() {
        // extra is left out, so two items that differ only in extra print alike though they are
        // not equal.
        return new StringBuilder("{videoId: ").append(this.videoId).append(", videoLength: ").append(this.videoLength).append(", title: ").append(this.title).append(", thumbnail: ").append(this.thumbnail).append(", viewCountText: ").append(this.viewCountText).append(", publishedTimeText: ").append(this.publishedTimeText).append(", isLiveStream: ").append(this.isLiveStream).append('}').toString();
    }

    /** The video's watch link. */
    public final String getUrl() {
        // The id is appended as is, with no encoding; a null id gives a link ending in "null".
        return "https://www.youtube.com/watch?v=" + this.videoId;
    }
}
