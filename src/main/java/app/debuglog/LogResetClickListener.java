/*
 * Click handler that reloads the debug log with the current filter text.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LogResetClickListener implements View.OnClickListener {
    public final DebugActionLogV2UIActivity activity;

    public LogResetClickListener(DebugActionLogV2UIActivity debugActionLogV2UIActivity) {
        this.activity = debugActionLogV2UIActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = DebugActionLogV2UIActivity.initMarker;
        DebugActionLogV2UIActivity debugActionLogV2UIActivity = this.activity;
        Intrinsics.checkNotNullParameter(debugActionLogV2UIActivity, "this$0");
        LogV2ViewModel viewModel = debugActionLogV2UIActivity.getViewModel();
        // Clears loadResult before calling loadLog, the same order RemoveLogAction uses after
        // deleting the log.
        viewModel.loadResult = null;
        viewModel.loadLog(viewModel.getFilterText());
    }
}
