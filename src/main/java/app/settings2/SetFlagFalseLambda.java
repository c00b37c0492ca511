/*
 * Handles the negative button of the speed-limit warning dialog by reporting false for the QR item
 * to the view model.
 */
package app.settings2;

import app.settings2.SettingItem.QrItemBase;
import app.ui.settings.ConfirmDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetFlagFalseLambda extends Lambda implements Function1 {
    public final MainSettingFragment fragment;
    public final QrItemBase qrItem;

    public SetFlagFalseLambda(MainSettingFragment mainSettingFragment, QrItemBase qrItemBase) {
        super(1);
        this.fragment = mainSettingFragment;
        this.qrItem = qrItemBase;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        int stable = MainSettingFragment.STABLE;
        // Passes Boolean.FALSE with the item captured at construction. The dialog argument is only
        // null-checked.
        this.fragment.getViewModel().onSpeedLimitWarningButton(this.qrItem, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
