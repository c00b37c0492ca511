package app.settings.ui;

import ai.zalo.kiki.car.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.n1_2;
import kotlinx.coroutines.flow.r1_2;
import kotlinx.coroutines.flow.t1_2;

import app.list.ListItem;

import sm.c0_2;
import sm.o0_2;

public final class NavigationItemViewHolder extends RecyclerView.ViewHolder implements c0_2 {
    public final r1_2 stateFlow;
    public final n1_2 state;
    public final TextView titleView;
    public final TextView subTitleView;
    public final View separatorView;
    public final View arrowIcon;

    /**
     * Null until the first bind().
     */
    public ListItem.NavigationItem item;

    @Override
    public final sj.f_2 getCoroutineContext() {
        // forces the dispatcher holder class to initialize before the main dispatcher is returned
        kotlinx.coroutines.scheduling.c_2 scheduler = o0_2.a;
        return kotlinx.coroutines.internal.s_2.a;
    }

    public NavigationItemViewHolder(RecyclerView recyclerView) {
        super(
                LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.item_settings_navigation_item, recyclerView, false)
        );
        this.stateFlow = t1_2.b(0, 1, 5);
        this.state = new n1_2(this.stateFlow);

        this.titleView = (TextView) this.itemView.findViewById(R.id.textView);
        this.subTitleView = (TextView) this.itemView.findViewById(R.id.subTextView);
        this.separatorView = this.itemView.findViewById(R.id.divider);
        this.arrowIcon = this.itemView.findViewById(R.id.img_arrow_right);

        // Set once here and kept across rebinds; bind() only changes whether the row is clickable.
        this.itemView.setOnClickListener(new LaunchOnClickListener(this));
    }

    public final void bind(ListItem.NavigationItem item) {
        // Stored first, so the holder always refers to the item currently shown.
        this.item = item;

        SettingsBindings.bindBackground(this, item);

        View view = this.separatorView;
        Intrinsics.checkNotNullExpressionValue(view, "separatorView");
        SettingsBindings.applySeparatorVisibility(this, item, view);

        this.titleView.setText(item.title);

        this.subTitleView.setText(item.subtitle);
        // GONE rather than INVISIBLE, so a hidden arrow takes no space.
        this.arrowIcon.setVisibility(item.showArrow ? View.VISIBLE : View.GONE);

        boolean isEnabled = item.enabled;
        // A disabled row stops taking taps and focus, so the constructor's click listener is not
        // triggered by touch.
        this.itemView.setClickable(isEnabled);
        this.itemView.setFocusable(isEnabled);
    }
}
