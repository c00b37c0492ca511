/*
 * Continuation for a suspending view-model step. It keeps a list and a view-model reference across
 * suspensions, and on resume stores the result and re-enters
 * FragmentSettingsViewModel.emitUtilityGroup with itself.
 */
package settings.viewmodel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.viewmodel.FragmentSettingsViewModel", f = "FragmentSettingsViewModel.kt", l = {981, 982, 983}, m = "syncSpeedLimitSetting")
public final class SyncSpeedLimitSettingContinuation extends ContinuationImpl {
    public int label;
    public List list;
    public FragmentSettingsViewModel viewModel;
    public Object data;
    public final FragmentSettingsViewModel owner;

    public SyncSpeedLimitSettingContinuation(FragmentSettingsViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Setting the top bit of label signals a resume, so the called method works from this
        // object's saved fields.
        this.label |= Integer.MIN_VALUE;
        return FragmentSettingsViewModel.emitUtilityGroup(this.owner, this);
    }
}
