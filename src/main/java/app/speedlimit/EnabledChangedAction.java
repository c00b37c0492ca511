/*
 * Listener for a boolean change that calls the view model's onEnabledChanged only when the new
 * value is true.
 */
package app.speedlimit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EnabledChangedAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final SpeedLimitSettingFragment fragment;

    public EnabledChangedAction(SpeedLimitSettingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object obj) {
        // False is ignored, and a null or non-Boolean argument fails on the cast or the unboxing.
        if (((Boolean) obj).booleanValue()) {
            this.fragment.getSpeedLimitViewModel().onEnabledChanged();
        }
        return Unit.INSTANCE;
    }
}
