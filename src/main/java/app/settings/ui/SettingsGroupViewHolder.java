/*
 * Row holder that stacks a toggle row above a warning banner row in one vertical LinearLayout,
 * creating both child holders itself rather than through an adapter. Each child's state is wrapped
 * with a collector built around this holder and passed, together with this holder, to z0_2.l. Taps
 * on the container itself are consumed by a no-op listener.
 */
package app.settings.ui;

import android.widget.LinearLayout;

import androidx.lifecycle.z0_2;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.flow.a1_2;
import kotlinx.coroutines.flow.n1_2;
import kotlinx.coroutines.flow.r1_2;
import kotlinx.coroutines.flow.t1_2;

import app.list.ListItem;

import sm.c0_2;
import sm.o0_2;

public final class SettingsGroupViewHolder extends RecyclerView.ViewHolder implements c0_2 {
    public final r1_2 stateFlow;
    public final n1_2 state;
    public final ToggleViewHolder toggleHolder;
    public final WarningBannerViewHolder warningHolder;

    /**
     * Not assigned in this class; it stays null until other code sets it.
     */
    public ListItem.SectionItem sectionItem;

    public SettingsGroupViewHolder(RecyclerView recyclerView) {
        super(new LinearLayout(recyclerView.getContext()) {
            {
                this.setOrientation(1);
                this.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            }
        });
        r1_2 flow = t1_2.b(0, 1, 5);
        this.stateFlow = flow;
        this.state = new n1_2(flow);
        LinearLayout layout = (LinearLayout) this.itemView;
        // ToggleViewHolder inflates with attachToRoot false, so its view has to be added to the
        // layout by hand on the next line.
        this.toggleHolder = new ToggleViewHolder(layout);
        layout.addView(this.toggleHolder.itemView);
        this.warningHolder = new WarningBannerViewHolder(layout);
        layout.addView(this.warningHolder.itemView);
        ToggleWarningCollector warningCollector = new ToggleWarningCollector(this, null);
        z0_2.l(new a1_2(this.toggleHolder.state, warningCollector), this);
        ToggleWarningStateCollector warningStateCollector = new ToggleWarningStateCollector(this, null);
        z0_2.l(new a1_2(this.warningHolder.state, warningStateCollector), this);

        this.itemView.setOnClickListener(new NoOpLayoutClickListener());
    }

    @Override
    public final sj.f_2 getCoroutineContext() {
        // forces the dispatcher holder class to initialize before the main dispatcher is returned
        kotlinx.coroutines.scheduling.c_2 scheduler = o0_2.a;
        return kotlinx.coroutines.internal.s_2.a;
    }

}
