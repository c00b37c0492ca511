/*
 * Click action for a resource row that reports the row to the adapter's child-click callback.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class OptionClickAction extends Lambda implements Function0 {
    public final SettingsGroupAdapter.ChildItemAdapter adapter;
    public final int position;
    public final SettingItem2.ResourceItem item;

    public OptionClickAction(SettingsGroupAdapter.ChildItemAdapter childItemAdapter, int position, SettingItem2.ResourceItem resourceItem) {
        super(0);
        this.adapter = childItemAdapter;
        this.position = position;
        this.item = resourceItem;
    }

    /**
     * Calls onChildClick2 with parentPosition, this position and the ResourceItem. The callback is
     * read at invocation time, and a null callback makes the click a no-op.
     */
    @Override
    public final Object invoke() {
        SettingsGroupAdapter.ChildItemAdapter childItemAdapter = this.adapter;
        Function3<Integer, Integer, SettingItem2, Unit> onChildClick = childItemAdapter.onChildClick2;
        if (onChildClick != null) {
            onChildClick.invoke(Integer.valueOf(childItemAdapter.parentPosition), Integer.valueOf(this.position), this.item);
        }
        return Unit.INSTANCE;
    }
}
