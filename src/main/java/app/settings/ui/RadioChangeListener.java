/*
 * Checked-change listener for a toggle row that keeps the holder and item it was given when
 * created. Every change, whatever the group or id, passes the holder and a new
 * ToggleStateCollector to sm.f_2.c. ToggleViewHolder.bind detaches this listener before setting
 * the buttons, so its own setChecked calls do not trigger it.
 */
package app.settings.ui;

import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

import app.list.ListItem;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ToggleViewHolder outer;
    public final ListItem.ToggleItem item;

    public RadioChangeListener(ToggleViewHolder outer, ListItem.ToggleItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ToggleViewHolder holder = this.outer;
        ListItem.ToggleItem toggleItem = this.item;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(toggleItem, "$item");
        sm.f_2.c(holder, null, 0, new ToggleStateCollector(holder, toggleItem, null), 3);
    }
}
