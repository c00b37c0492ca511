/*
 * Continuation state for the view model's suspending full-log load. When resumed it stores the
 * incoming result, flags the label and re-enters LogV2ViewModel.fetchLogs with itself, so the load
 * carries on from its last suspension point.
 */
package app.debuglog;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

@uj.e_2(c = "ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIViewModel", f = "DebugActionLogV2UIViewModel.kt", l = {53}, m = "loadFullLog-IoAF18A")
public final class LoadFullLogContinuation extends uj.c_2 {
    public Object result;
    public int label;
    public final LogV2ViewModel viewModel;

    public LoadFullLogContinuation(LogV2ViewModel logV2ViewModel, Continuation<? super LoadFullLogContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = logV2ViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= 0x80000000;
        Serializable logs = LogV2ViewModel.fetchLogs(this.viewModel, this);
        // If fetchLogs suspends again, the suspension marker is passed straight up to the caller;
        // otherwise the returned logs are wrapped before they are handed back.
        if (logs == tj.a_2.COROUTINE_SUSPENDED) {
            return logs;
        }
        return new nj.j_2<>(logs);
    }
}
