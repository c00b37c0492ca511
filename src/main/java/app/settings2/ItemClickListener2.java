/*
 * View click listener for a warning row. It hands the row's position and WarningItem to the
 * adapter's child-click callback.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final SettingsGroupAdapter.ChildItemAdapter adapter;
    public final int position;
    public final SettingItem2.WarningItem settingsItem;

    public ItemClickListener2(SettingsGroupAdapter.ChildItemAdapter childItemAdapter, int position, SettingItem2.WarningItem warningItem) {
        this.adapter = childItemAdapter;
        this.position = position;
        this.settingsItem = warningItem;
    }

    /**
     * The adapter's callback is read on each click, so a callback set after binding is still used.
     * If onChildClick2 is null, the click does nothing. Position is fixed when the listener is
     * created.
     */
    @Override
    public final void onClick(View view) {
        SettingsGroupAdapter.ChildItemAdapter childItemAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(childItemAdapter, "this$0");
        SettingItem2.WarningItem warningItem = this.settingsItem;
        Intrinsics.checkNotNullParameter(warningItem, "$settingsItem");
        Function3<Integer, Integer, SettingItem2, Unit> onChildClick = childItemAdapter.onChildClick2;
        if (onChildClick != null) {
            onChildClick.invoke(Integer.valueOf(childItemAdapter.parentPosition), Integer.valueOf(this.position), warningItem);
        }
    }
}
