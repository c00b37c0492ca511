/*
 * Continuation for a suspending view-model method. It holds the locals that must survive a
 * suspension. When resumed, it stores the result and calls
 * FragmentSettingsViewModel.addTtsVoiceItems again, passing itself so that method can continue
 * from its saved state.
 */
package settings.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.viewmodel.FragmentSettingsViewModel", f = "FragmentSettingsViewModel.kt", l = {339, 342}, m = "appendSettingOtherItems")
public final class AppendSettingOtherItemsContinuation extends ContinuationImpl {
    public int label;
    public Object items;
    public Object list;
    public Object entry;
    public int stateIndex;
    public Object data;
    public final FragmentSettingsViewModel owner;

    public AppendSettingOtherItemsContinuation(FragmentSettingsViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // The sign bit marks this continuation as being resumed, while the low bits of label still
        // hold the suspension point.
        this.label |= Integer.MIN_VALUE;
        return FragmentSettingsViewModel.addTtsVoiceItems(this.owner, null, this);
    }
}
