/*
 * RecyclerView adapter for the debug log list. It inflates one row per LogV2UIItem, shows the
 * item's title and display time, and highlights the row at selectedPosition. Each bound row gets a
 * LogItemClickListener that holds its position; that listener passes the item to onItemClick,
 * updates selectedPosition and redraws the rows. The items list is the same instance that
 * LogListObserver and LogAppendHandler change, and both of them call notifyDataSetChanged
 * afterwards.
 */
package app.debuglog;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public final class LogAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Entries may be null; onBindViewHolder then passes null to setText, which shows empty text.
     */
    public final List<LogV2UIItem> items;
    /**
     * Called with the clicked item; the constructor takes a LogContentBinder, which puts the
     * item's content in the detail pane.
     */
    public final Function1<LogV2UIItem, Unit> onItemClick;
    /**
     * Index of the highlighted row, where -1 means no row is highlighted.
     */
    public int selectedPosition;

    /**
     * Keeps the row's title and time TextViews so binding does not look them up each time.
     */
    public static final class LogViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView timeView;

        public LogViewHolder(View view) {
            super(view);
            // The null checks fail at once if the row layout lacks either id.
            View findViewById = view.findViewById(R.id.logv2_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.logv2_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.logv2_time);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.logv2_time)");
            this.timeView = (TextView) findViewById2;
        }
    }

    public LogAdapter(Context context2, ArrayList arrayList, LogContentBinder logContentBinder) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        this.items = arrayList;
        this.onItemClick = logContentBinder;
        // No row is highlighted until the first click.
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // RecyclerView attaches the row itself, so inflating with attachToRoot true would hand it
        // a view that already has a parent.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.debug_item_actionlogv2, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.…tionlogv2, parent, false)");
        return new LogViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder b0_2, int i) {
        LogViewHolder logViewHolder = (LogViewHolder) b0_2;
        String str = null;
        LogV2UIItem logV2UIItem = this.items.get(i);
        // A null item leaves both the title and the time empty.
        String title = logV2UIItem == null ? null : logV2UIItem.getTitle();
        logViewHolder.titleView.setText(title);
        LogV2UIItem logV2UIItem2 = this.items.get(i);
        if (logV2UIItem2 != null) {
            str = logV2UIItem2.getTimeShow();
        }
        logViewHolder.timeView.setText(str);
        // A new listener is made on every bind so it captures the current i; every list change
        // calls notifyDataSetChanged, which rebinds rows and replaces their listeners.
        logViewHolder.itemView.setOnClickListener(new LogItemClickListener(this, i));
        // Both branches set a colour because recycled rows keep their old background; without the
        // else branch a recycled row could keep a stale highlight.
        if (this.selectedPosition == i) {
            logViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(logViewHolder.itemView.getContext(), R.color.default_screen_bg));
        } else {
            logViewHolder.itemView.setBackgroundColor(Color.parseColor("#00112e"));
        }
    }
}
