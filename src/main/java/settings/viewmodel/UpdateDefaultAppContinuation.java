/*
 * Continuation that carries the state of a suspending update over a list of apps, such as the
 * current index, list, item and callback. On resume it passes itself to
 * FragmentSettingsViewModel.updateSettingItem.
 */
package settings.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.viewmodel.FragmentSettingsViewModel", f = "FragmentSettingsViewModel.kt", l = {588, 594, 598, 600}, m = "updateDefaultApp")
public final class UpdateDefaultAppContinuation extends ContinuationImpl {
    public int label;
    public int index;
    public Object appList;
    public int stateIndex;
    // The Function2 callback is kept here so it can still be called after the method resumes.
    public Function2 callback;
    public FragmentSettingsViewModel viewModel;
    public Object data;
    public Object item;
    public final FragmentSettingsViewModel owner;

    public UpdateDefaultAppContinuation(FragmentSettingsViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.label |= Integer.MIN_VALUE;
        return FragmentSettingsViewModel.updateSettingItem(this.owner, null, 0, 0, null, null, this);
    }
}
