/*
 * Prepends a newly arrived log entry to the debug log list, refreshes the adapter and scrolls to
 * the top when the activity's autoScroll flag is on. It shares the list instance with LogAdapter
 * and LogListObserver, so the new entry shows on the next redraw. A null entry changes nothing,
 * and the call always returns Unit.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;
import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem;

import kotlin.jvm.functions.Function1;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class LogAppendHandler extends Lambda implements Function1 {
    public final LogAdapter adapter;
    public final DebugActionLogV2UIActivity activity;
    public final List<LogV2UIItem> logList;

    public LogAppendHandler(DebugActionLogV2UIActivity debugActionLogV2UIActivity, LogAdapter logAdapter, ArrayList arrayList) {
        super(1);
        this.activity = debugActionLogV2UIActivity;
        this.logList = arrayList;
        this.adapter = logAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        LogV2UIItem logV2UIItem = (LogV2UIItem) obj;
        RecyclerView recyclerView = this.activity.getBinding().v2FilterContainer;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.v2FilterContainer");
        List<LogV2UIItem> list = this.logList;
        LogAdapter logAdapter = this.adapter;
        DebugActionLogV2UIActivity debugActionLogV2UIActivity = this.activity;
        // The insert, refresh and scroll run while holding the RecyclerView's monitor, so calls
        // that go through this handler do not interleave.
        synchronized (recyclerView) {
            if (logV2UIItem != null) {
                // Index 0 keeps the newest entry first, which is the position the auto-scroll
                // targets.
                list.add(0, logV2UIItem);
                // A full refresh rebinds every row, so each row's click listener picks up its
                // shifted position.
                logAdapter.notifyDataSetChanged();
                if (debugActionLogV2UIActivity.autoScroll) {
                    debugActionLogV2UIActivity.getBinding().v2FilterContainer.scrollToPosition(0);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
