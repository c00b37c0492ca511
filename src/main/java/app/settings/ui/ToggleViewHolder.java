/*
 * Row holder for an on/off setting, inflated from a layout resource containing a radio group with
 * two buttons. The constructor looks up all views once, stores a 28dp padding in pixels and labels
 * the buttons. bind then applies background, separator, title, optional badge, padding, checked
 * state and enabled state from a ToggleItem. It also attaches a fresh RadioChangeListener that
 * carries that item.
 */
package app.settings.ui;

import ai.zalo.kiki.car.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.n1_2;
import kotlinx.coroutines.flow.r1_2;
import kotlinx.coroutines.flow.t1_2;

import app.list.ListItem;

import sm.c0_2;
import sm.o0_2;

public final class ToggleViewHolder extends RecyclerView.ViewHolder implements c0_2 {
    public final r1_2 stateFlow;
    public final n1_2 state;
    public final TextView titleView;
    public final RadioGroup radioGroup;
    public final RadioButton turnOnButton;
    public final RadioButton turnOffButton;
    public final ImageView betaBadge;
    public final View separatorView;
    public final View contentView;
    /**
     * 28dp converted to pixels once; bind uses it as the top and bottom padding of contentView.
     */
    public final int paddingPx;


    @Override
    public final sj.f_2 getCoroutineContext() {
        // forces the dispatcher holder class to initialize before the main dispatcher is returned
        kotlinx.coroutines.scheduling.c_2 scheduler = o0_2.a;
        return kotlinx.coroutines.internal.s_2.a;
    }

    public ToggleViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_page_settings_toggle, viewGroup, false)
        );
        this.stateFlow = t1_2.b(0, 1, 5);
        this.state = new n1_2(this.stateFlow);

        this.titleView = (TextView) this.itemView.findViewById(R.id.textView);
        this.radioGroup = (RadioGroup) this.itemView.findViewById(R.id.item_radio_button);
        this.turnOnButton = (RadioButton) this.itemView.findViewById(R.id.turn_on);
        this.turnOffButton = (RadioButton) this.itemView.findViewById(R.id.turn_off);
        this.betaBadge = (ImageView) this.itemView.findViewById(R.id.betaBadge);
        this.separatorView = this.itemView.findViewById(R.id.divider);
        this.contentView = this.itemView.findViewById(R.id.linear_layout);
        this.paddingPx = this.itemView.getResources().getDimensionPixelSize(R.dimen._28dp);

        // The button labels are fixed Vietnamese words for on and off rather than string
        // resources.
        this.turnOnButton.setText("Bật");
        this.turnOffButton.setText("Tắt");
    }


    public final void bind(ListItem.ToggleItem item) {
        SettingsBindings.bindBackground(this, item);

        View separator = this.separatorView;
        Intrinsics.checkNotNullExpressionValue(separator, "separatorView");
        SettingsBindings.applySeparatorVisibility(this, item, separator);

        this.titleView.setText(item.title);

        // A badgeIcon of 0 means no badge and hides the view; any other value shows the badge with
        // that drawable.
        if (item.badgeIcon != 0) {
            this.betaBadge.setVisibility(View.VISIBLE);
            this.betaBadge.setImageResource(item.badgeIcon);
        } else {
            this.betaBadge.setVisibility(View.GONE);
        }
        if (item.decor.compact) {
            View contentView = this.contentView;
            Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
            contentView.setPadding(contentView.getPaddingLeft(), this.paddingPx, contentView.getPaddingRight(), this.paddingPx);
        } else if (!item.decor.compact) {
            View contentView = this.contentView;
            Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
            contentView.setPadding(contentView.getPaddingLeft(), this.paddingPx, contentView.getPaddingRight(), this.paddingPx);
        }
        // The listener is removed first so that the setChecked calls below, made while binding, do
        // not report a change carrying the previously bound item.
        this.radioGroup.setOnCheckedChangeListener(null);
        // The two buttons always get opposite states: checked true turns the first on and the
        // second off.
        this.turnOnButton.setChecked(item.checked);
        this.turnOffButton.setChecked(!item.checked);
        // A new listener is built on each bind so that it carries the item just bound.
        this.radioGroup.setOnCheckedChangeListener(new RadioChangeListener(this, item));

        // A disabled item dims the title and the group to 0.3 alpha and stops them taking input.
        this.titleView.setAlpha(item.enabled ? 1.0f : 0.3f);
        this.radioGroup.setEnabled(item.enabled);
        this.radioGroup.setClickable(item.enabled);
        this.radioGroup.setAlpha(item.enabled ? 1.0f : 0.3f);

        // RadioGroup.setEnabled does not pass down to its children, so each button is enabled and
        // made clickable one by one.
        for (int i = 0; i < this.radioGroup.getChildCount(); ++i) {
            View child = this.radioGroup.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(index)");
            child.setEnabled(item.enabled);
            child.setClickable(item.enabled);
        }

    }
}
