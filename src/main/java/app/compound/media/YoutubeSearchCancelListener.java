/*
 * Reports an interrupt with code 0 on the YouTube search log when the user cancels the dialog. The
 * log is given at construction.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube.YoutubeSearchLog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeSearchCancelListener implements DialogInterface.OnCancelListener {
    public final YoutubeSearchLog youtubeSearchLog;

    public YoutubeSearchCancelListener(YoutubeSearchLog youtubeSearchLog) {
        this.youtubeSearchLog = youtubeSearchLog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        final YoutubeSearchLog searchLog = this.youtubeSearchLog;
        // Throws before anything is logged if the listener was built with a null log.
        Intrinsics.checkNotNullParameter(searchLog, "$youtubeSearchLog");

        // handling onCancel event when the user cancels the dialog
        searchLog.onInterruptEvent(0);

    }
}
