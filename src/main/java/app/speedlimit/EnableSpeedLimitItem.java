/*
 * Confirm-dialog callback that turns the speed-limit item on, passing the captured item and true
 * to the fragment's view model; DisableSpeedLimitItem mirrors it with false.
 */
package app.speedlimit;

import kotlin.jvm.functions.Function1;
import app.settings2.SettingItem;
import app.ui.settings.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EnableSpeedLimitItem extends Lambda<Unit> implements Function1<Object, Unit> {
    public final SettingItem.QrItemBase state;
    /**
     * The view model is read from the fragment's lazy
     * viewModel.
     */
    public final SpeedLimitSettingFragment fragment;

    public EnableSpeedLimitItem(SpeedLimitSettingFragment fragment, SettingItem.QrItemBase qrItemBase) {
        super(1);
        this.fragment = fragment;
        this.state = qrItemBase;
    }

    @Override
    public Unit invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        SpeedLimitSettingFragment speedLimitSettingFragment = fragment;
        // The view model is fetched when the dialog fires, not when this callback is built.
        speedLimitSettingFragment.getSpeedLimitViewModel().handleEffect(state, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
