/*
 * Three-argument handler for a changed setting item. It takes two integer positions and the item,
 * then starts a coroutine that runs switchWarningButtonContinuation on the fragment's view model
 * with the item and both integers. The handler returns Unit at once, and the view model work
 * proceeds asynchronously.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import settings.viewmodel.FragmentSettingsViewModel;
import settings.viewmodel.SwitchWarningButtonContinuationKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ItemChangedHandler extends Lambda implements Function3 {
    public final MainSettingFragment fragment;

    public ItemChangedHandler(MainSettingFragment mainSettingFragment) {
        super(3);
        this.fragment = mainSettingFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Both positions arrive boxed as Number and are unboxed before the lambda captures them,
        // so the coroutine holds plain ints, for example 2 and 5 rather than the original boxed
        // objects.
        int intValue = ((Number) obj).intValue();
        int intValue2 = ((Number) obj2).intValue();
        SettingItem2 settingItem2 = (SettingItem2) obj3;
        // A null item fails here with an exception before any coroutine is launched.
        Intrinsics.checkNotNullParameter(settingItem2, "item");
        MainSettingFragment mainSettingFragment = this.fragment;
        int i = MainSettingFragment.INITIAL_INDEX;
        FragmentSettingsViewModel viewModel = mainSettingFragment.getViewModel();
        viewModel.getClass();
        // The view model itself serves as the coroutine scope. EmptyCoroutineContext adds nothing
        // to that scope's context, and DEFAULT start schedules the body right away.
        BuildersKt.launch(viewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SwitchWarningButtonContinuationKt.switchWarningButtonContinuation(viewModel, settingItem2, intValue, intValue2, continuation));
        return Unit.INSTANCE;
    }
}
