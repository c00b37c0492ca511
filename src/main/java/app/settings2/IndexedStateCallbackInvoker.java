/*
 * Click action for an account row in a settings group. When run, it hands the adapter's parent
 * position, the stored row index and the account item to the adapter's onChildClick2 callback. No
 * state of the item is checked first, so each run forwards whenever a callback exists.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class IndexedStateCallbackInvoker extends Lambda implements Function0 {
    public final SettingsGroupAdapter.ChildItemAdapter host;
    public final int index;
    public final SettingItem2.AccountItem holder;

    public IndexedStateCallbackInvoker(SettingsGroupAdapter.ChildItemAdapter childItemAdapter, int i, SettingItem2.AccountItem accountItem) {
        super(0);
        this.host = childItemAdapter;
        this.index = i;
        this.holder = accountItem;
    }

    @Override
    public final Object invoke() {
        SettingsGroupAdapter.ChildItemAdapter childItemAdapter = this.host;
        // Fetched fresh on every run; with no listener installed the click is silently ignored.
        Function3<Integer, Integer, SettingItem2, Unit> onChildClick = childItemAdapter.onChildClick2;
        if (onChildClick != null) {
            onChildClick.invoke(childItemAdapter.parentPosition, this.index, this.holder);
        }
        return Unit.INSTANCE;
    }
}
