/*
 * Runs when a direction dialog is cancelled: it ends the direction log and finishes the given
 * activity.
 */
package app.openapp;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DirectionLog;

import android.app.Activity;
import android.content.DialogInterface;

public final class DirectionCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final DirectionLog directionLog;

    public DirectionCancelListener(DirectionLog log, Activity activity) {
        this.directionLog = log;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DirectionLog directionLog = this.directionLog;
        Activity viewContext = this.activity;
        // Ends the log with code 2 before finish is called.
        directionLog.endLog(2);
        viewContext.finish();
    }
}
