/*
 * Listens for radio-group selection changes on a toggle row and sends each change through a
 * Throttler as a ToggleCheckedAction. ToggleCheckedAction reads the new state and notifies the
 * adapter.
 */
package app.settings2;

import ai.zalo.kiki.auto.utils.Throttler;
import app.binding.RadioOptionsBinding;
import kotlin.jvm.internal.Intrinsics;

import android.widget.RadioGroup;

public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Throttler throttler;
    public final SettingItem2.ToggleItem item;
    public final RadioOptionsBinding binding;
    public final SettingsGroupAdapter.ChildItemAdapter owner;
    public final int position;

    public CheckedChangeListener(Throttler throttle, SettingItem2.ToggleItem item, RadioOptionsBinding binding, SettingsGroupAdapter.ChildItemAdapter owner, int position) {
        this.throttler = throttle;
        this.item = item;
        this.binding = binding;
        this.owner = owner;
        this.position = position;
    }

    /**
     * checkedId is ignored. The action reads optionTwo itself when it runs, so it sees the state
     * at the moment the throttler executes it, not at the moment of the click.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Throttler throttle = this.throttler;
        Intrinsics.checkNotNullParameter(throttle, "$this_eventWithThreshHold");
        SettingItem2.ToggleItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        SettingsGroupAdapter.ChildItemAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        throttle.throttle(new ToggleCheckedAction(this.position, owner, item, this.binding));
    }
}
