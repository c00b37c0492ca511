/*
 * Continuation that keeps items, list and the resume value across suspensions. On resume it hands
 * itself back to the owner's addCompoundCommandItem so that call can pick up where it stopped.
 */
package settings.viewmodel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.viewmodel.FragmentSettingsViewModel", f = "FragmentSettingsViewModel.kt", l = {348, 349}, m = "appendTorviVikItems")
public final class AppendTorviVikItemsContinuation extends ContinuationImpl {
    public int label;
    public Object items;
    public List list;
    public Object data;
    public final FragmentSettingsViewModel owner;

    public AppendTorviVikItemsContinuation(FragmentSettingsViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Setting the sign bit of label lets the re-entered method tell a resume apart from a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.addCompoundCommandItem(null, this);
    }
}
