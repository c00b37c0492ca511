/*
 * Forwards an analytics callback to a ChatFragment's error-report handling, and offers a helper
 * that appends an exception message to a builder.
 */
package app.auto.lifecycle;

import app.chat.ChatFragment;
import app.player.PlaybackInfo;
import app.plugin.ExtractorPlugin;

public final class ErrorReportCallback implements ExtractorPlugin.AnalyticsCallback {

    /**
     * Both constructor arguments are ignored, so the instance holds no state.
     */
    public ErrorReportCallback(ChatFragment.Info info, PlaybackInfo playbackInfo) {
    }

    /**
     * The builder is changed in place and then returned as text. For example, "Error: " plus
     * message "timeout" gives "Error: timeout", and a null message appends "null".
     */
    public static String formatMessage(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    /**
     * The argument must be a ChatFragment, or the cast throws.
     */
    @Override // app.plugin.ExtractorPlugin.AnalyticsCallback
    public void invoke(Object obj) {
        ((ChatFragment) obj).handleErrorReport();
    }
}
