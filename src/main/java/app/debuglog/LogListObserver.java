/*
 * Replaces the debug log list each time the view model publishes a load result. It empties the
 * shared list and the content pane, refills the list when the value is a list, shows an error
 * toast when the value is a Throwable, and then refreshes the adapter.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;
import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class LogListObserver implements Observer {
    public final LogAdapter adapter;
    public final DebugActionLogV2UIActivity activity;
    public final List<LogV2UIItem> logList;

    public LogListObserver(DebugActionLogV2UIActivity debugActionLogV2UIActivity, LogAdapter logAdapter, ArrayList arrayList) {
        this.logList = arrayList;
        this.activity = debugActionLogV2UIActivity;
        this.adapter = logAdapter;
    }

    @Override
    public final void onChanged(Object value) {
        // value is the loaded list, or the Throwable the load failed with.
        int i = DebugActionLogV2UIActivity.initMarker;
        List list = this.logList;
        Intrinsics.checkNotNullParameter(list, "$logList");
        DebugActionLogV2UIActivity debugActionLogV2UIActivity = this.activity;
        Intrinsics.checkNotNullParameter(debugActionLogV2UIActivity, "this$0");
        LogAdapter logAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(logAdapter, "$v2LogAdapter");
        // The list is cleared before the type check, so a failed load leaves the screen empty
        // instead of showing the previous entries; the detail pane is blanked too, since its entry
        // may be gone.
        list.clear();
        debugActionLogV2UIActivity.getBinding().logContent.setText("");
        Intrinsics.checkNotNullExpressionValue(value, "it");
        if (!(value instanceof Throwable)) {
            // Any value that is not a Throwable is cast to List, so a value of another type would
            // throw ClassCastException here.
            list.addAll((List) value);
        }
        Throwable error = value instanceof Throwable ? (Throwable) value : null;
        if (error != null) {
            Toast.makeText(debugActionLogV2UIActivity, "Error: " + error.getMessage(), 0).show();
        }
        // The adapter is refreshed on both the success path and the error path.
        logAdapter.notifyDataSetChanged();
    }
}
