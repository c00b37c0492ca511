/*
 * Forwards a tap on a toggle-with-warning child row to the owning child adapter's onChildChange2
 * callback. It passes the adapter's parent position, this row's position and the item. When no
 * callback is set, the tap is ignored.
 */
package app.settings2;

import android.view.View;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final SettingsGroupAdapter.ChildItemAdapter owner;
    public final int position;
    public final SettingItem2.ToggleWarningItemBase item;

    @Override
    public final void onClick(View view) {
        SettingsGroupAdapter.ChildItemAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        SettingItem2.ToggleWarningItemBase item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        Function3 onChildChange = adapter.onChildChange2;
        if (onChildChange != null) {
            int parentPosition = adapter.parentPosition;
            // position is the row index captured when the listener was created; it is not re-read
            // at click time.
            onChildChange.invoke(Integer.valueOf(parentPosition), position, item);
        }
    }

    public ItemClickListener(SettingsGroupAdapter.ChildItemAdapter childItemAdapter, int position, SettingItem2.ToggleWarningItemBase item) {
        this.owner = childItemAdapter;
        this.position = position;
        this.item = item;
    }
}
