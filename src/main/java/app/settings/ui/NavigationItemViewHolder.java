/*
 * Row holder for a navigation entry, inflated from a layout resource. The constructor finds the
 * title, subtitle, divider and arrow views once and sets a click listener that launches a
 * collector coroutine in this holder's main-thread scope. bind then stores the NavigationItem and
 * fills the views from it, including visibility of the arrow and whether the row takes clicks and
 * focus.
 */
package app.settings.ui;

import ai.zalo.kiki.car.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

import app.list.ListItem;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

public final class NavigationItemViewHolder extends RecyclerView.ViewHolder implements CoroutineScope {
    /**
     * Replay 0 and one extra buffer slot with SUSPEND: a value emitted with no subscriber is
     * dropped, and with subscribers one value can wait in the buffer before a further emit
     * suspends.
     */
    public final MutableSharedFlow<Object> stateFlow;
    /**
     * Read-only view of stateFlow, so code holding it can collect but not emit.
     */
    public final SharedFlow<Object> state;
    public final TextView titleView;
    public final TextView subTitleView;
    public final View separatorView;
    public final View arrowIcon;

    /**
     * The most recently bound item; null until bind first runs.
     */
    public ListItem.NavigationItem item;

    @Override
    public final CoroutineContext getCoroutineContext() {
        // the holder's coroutines run on the main thread
        return Dispatchers.getMain();
    }

    public NavigationItemViewHolder(RecyclerView recyclerView) {
        super(
                LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.item_settings_navigation_item, recyclerView, false)
        );
        this.stateFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        this.state = FlowKt.asSharedFlow(this.stateFlow);

        this.titleView = (TextView) this.itemView.findViewById(R.id.textView);
        this.subTitleView = (TextView) this.itemView.findViewById(R.id.subTextView);
        this.separatorView = this.itemView.findViewById(R.id.divider);
        this.arrowIcon = this.itemView.findViewById(R.id.img_arrow_right);

        this.itemView.setOnClickListener(new LaunchOnClickListener(this));
    }

    public final void bind(ListItem.NavigationItem item) {
        this.item = item;

        SettingsBindings.bindBackground(this, item);

        View view = this.separatorView;
        Intrinsics.checkNotNullExpressionValue(view, "separatorView");
        SettingsBindings.applySeparatorVisibility(this, item, view);

        this.titleView.setText(item.title);

        this.subTitleView.setText(item.subtitle);
        // Only an Arrow trailing style shows the arrow; GONE also removes the arrow's space from
        // the layout.
        this.arrowIcon.setVisibility(item.style.trailing == ListItem.Trailing.Arrow ? View.VISIBLE : View.GONE);

        boolean isEnabled = item.enabled;
        // A disabled item makes the row neither clickable nor focusable, so the launch listener
        // set in the constructor does not fire.
        this.itemView.setClickable(isEnabled);
        this.itemView.setFocusable(isEnabled);
    }

    /** The events this row sends (its clicks), for the list adapter to pass on. */
    public final Flow<Object> emitIntentActions() {
        return this.state;
    }
}
