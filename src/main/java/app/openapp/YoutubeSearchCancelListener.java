/*
 * Reports an interrupt event with code 0 to the YouTube search log when a dialog is cancelled.
 */
package app.openapp;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube.YoutubeSearchLog;

import android.content.DialogInterface;

public final class YoutubeSearchCancelListener implements DialogInterface.OnCancelListener {
    public final YoutubeSearchLog searchLog;

    public YoutubeSearchCancelListener(YoutubeSearchLog log) {
        this.searchLog = log;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        YoutubeSearchLog youtubeSearchLog = this.searchLog;
        // Passes code 0 and does nothing else, so the dialog itself is left alone.
        youtubeSearchLog.onInterruptEvent(0);
    }
}
