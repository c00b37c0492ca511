/*
 * Click action for a version row in a settings group. When run, it passes the adapter's parent
 * position, the stored row index and the version item to the adapter's onChildClick2 callback. It
 * has no visibility or checkable test, so every run forwards as long as a callback is set.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class IndexedCallbackInvoker extends Lambda implements Function0 {
    public final SettingsGroupAdapter.ChildItemAdapter host;
    public final int index;
    public final SettingItem2.VersionItem holder;

    public IndexedCallbackInvoker(SettingsGroupAdapter.ChildItemAdapter childItemAdapter, int i, SettingItem2.VersionItem versionItem) {
        super(0);
        this.host = childItemAdapter;
        this.index = i;
        this.holder = versionItem;
    }

    @Override
    public final Object invoke() {
        SettingsGroupAdapter.ChildItemAdapter childItemAdapter = this.host;
        // Read at call time rather than captured, so the current listener is used; null means the
        // click is dropped.
        Function3<Integer, Integer, SettingItem2, Unit> onChildClick = childItemAdapter.onChildClick2;
        if (onChildClick != null) {
            onChildClick.invoke(childItemAdapter.parentPosition, this.index, this.holder);
        }
        return Unit.INSTANCE;
    }
}
