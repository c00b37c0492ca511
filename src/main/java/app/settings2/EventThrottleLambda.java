/*
 * Runs with a Throttler as receiver and installs a CheckedChangeListener on the toggle row's radio
 * group. From then on, selection changes go through that throttler.
 */
package app.settings2;

import ai.zalo.kiki.auto.utils.Throttler;
import app.binding.RadioOptionsBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.widget.RadioGroup;

public final class EventThrottleLambda extends Lambda implements Function1 {
    public final RadioOptionsBinding binding;
    public final SettingItem2.ToggleItem item;
    public final SettingsGroupAdapter.ChildItemAdapter owner;
    public final int position;

    public EventThrottleLambda(int position, SettingsGroupAdapter.ChildItemAdapter childItemAdapter, SettingItem2.ToggleItem toggleItem, RadioOptionsBinding radioOptionsBinding) {
        super(1);
        this.binding = radioOptionsBinding;
        this.item = toggleItem;
        this.owner = childItemAdapter;
        this.position = position;
    }

    /**
     * The throttler is captured into the new listener, so each later change uses this same
     * instance.
     */
    @Override
    public final Object invoke(Object obj) {
        Throttler throttler = (Throttler) obj;
        Intrinsics.checkNotNullParameter(throttler, "$this$eventWithThreshHold");
        RadioOptionsBinding radioOptionsBinding = this.binding;
        // If the binding or its optionGroup is null, no listener is set and the group keeps
        // whatever listener it already had.
        if (radioOptionsBinding != null) {
            RadioGroup radioGroup = radioOptionsBinding.optionGroup;
            if (radioGroup != null) {
                // setOnCheckedChangeListener replaces any earlier listener, so running this again
                // for a rebound row leaves only the latest position and item in effect.
                radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(throttler, this.item, radioOptionsBinding, this.owner, this.position));
            }
        }
        return Unit.INSTANCE;
    }
}
