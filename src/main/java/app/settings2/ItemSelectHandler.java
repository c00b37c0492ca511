/*
 * Handles a child being chosen in a settings group. It swaps the group's selected child, then
 * launches an UpdateSettingsJob coroutine in the settings view model. The job receives the group,
 * the two positions fixed at construction and the previously selected child.
 */
package app.settings2;

import settings.viewmodel.FragmentSettingsViewModel;
import settings.viewmodel.UpdateSettingsJob;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ItemSelectHandler extends Lambda implements Function2 {
    public final SettingItem2.GroupItem group;
    public final FragmentSettings viewModel;
    public final int firstPosition;
    public final int secondPosition;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SettingItem2.GroupItem.ChildItem child = (SettingItem2.GroupItem.ChildItem) obj;
        ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(child, "item");
        SettingItem2.GroupItem groupItem = this.group;
        // The old selection is read before it is overwritten, so the job gets both the new choice
        // (through the group) and the old one.
        SettingItem2.GroupItem.ChildItem oldSelection = groupItem.selectedChild;
        // The selection changes at once on the calling thread. The job runs later in the view
        // model's own coroutine scope, with default start and no extra context.
        groupItem.selectedChild = child;
        FragmentSettingsViewModel settingsViewModel = this.viewModel.getSettingsViewModel();
        int firstPosition = this.firstPosition;
        int secondPosition = this.secondPosition;
        UpdateSettingsJob job = new UpdateSettingsJob(groupItem, settingsViewModel, firstPosition, secondPosition, oldSelection);
        BuildersKt.launch(settingsViewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> job.invoke(continuation));
        return Unit.INSTANCE;
    }

    public ItemSelectHandler(SettingItem2.GroupItem group, FragmentSettings viewModel, int firstPosition, int secondPosition) {
        super(2);
        this.group = group;
        this.viewModel = viewModel;
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
    }
}
