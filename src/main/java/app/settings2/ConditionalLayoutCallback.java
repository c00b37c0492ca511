/*
 * Forwards a click on a toggle setting row to the child adapter's click callback, but only while
 * the toggle is both visible and checkable. It passes the adapter's parent position, the row index
 * captured at construction and the toggle item, so the listener can find the row within its group.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ConditionalLayoutCallback extends Lambda implements Function0 {
    public final SettingItem2.ToggleItem state;
    public final SettingsGroupAdapter.ChildItemAdapter callbacks;
    public final int index;

    public ConditionalLayoutCallback(SettingItem2.ToggleItem toggleItem, SettingsGroupAdapter.ChildItemAdapter childItemAdapter, int i) {
        super(0);
        this.state = toggleItem;
        this.callbacks = childItemAdapter;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        SettingItem2.ToggleItem toggleItem = this.state;
        if (toggleItem.visible && toggleItem.checkable) {
            SettingsGroupAdapter.ChildItemAdapter childItemAdapter = this.callbacks;
            // The callback is read when the click happens, not when this object is built, so a
            // listener set after binding is still used. A null callback drops the click.
            Function3<Integer, Integer, SettingItem2, Unit> onChildClick = childItemAdapter.onChildClick2;
            if (onChildClick != null) {
                onChildClick.invoke(childItemAdapter.parentPosition, this.index, toggleItem);
            }
        }
        return Unit.INSTANCE;
    }
}
