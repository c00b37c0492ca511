/*
 * Click handler for one log row. It passes the row's item to the adapter's onItemClick, marks the
 * row as selected and redraws every row, so the old highlight clears and the new one appears.
 */
package app.debuglog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LogItemClickListener implements View.OnClickListener {
    public final LogAdapter adapter;
    public final int position;

    public LogItemClickListener(LogAdapter logAdapter, int i) {
        this.adapter = logAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        LogAdapter logAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(logAdapter, "this$0");
        int i = this.position;
        // The position is fixed at bind time; it stays valid because list changes rebind rows with
        // new listeners.
        logAdapter.onItemClick.invoke(logAdapter.items.get(i));
        logAdapter.selectedPosition = i;
        logAdapter.notifyDataSetChanged();
    }
}
