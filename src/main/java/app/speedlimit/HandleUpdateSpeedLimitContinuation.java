/*
 * Suspension state for handleUpdateSpeedLimit: the view model and two y_2 values are kept here
 * between steps, together with the last result and the step label.
 */
package app.speedlimit;

import app.response.y_2;
import kotlin.coroutines.Continuation;
import uj.ContinuationImpl;
import uj.DebugMetadata;

// Saved state of SpeedLimitSettingViewModel.handleUpdateSpeedLimit between suspensions.
@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.speedlimit.SpeedLimitSettingViewModel", f = "SpeedLimitSettingViewModel.kt", l = {293,
        341, 342, 349, 351}, m = "handleUpdateSpeedLimit")
public final class HandleUpdateSpeedLimitContinuation extends ContinuationImpl {
    public SpeedLimitSettingViewModel viewModel;
    public y_2 first;
    public y_2 second;
    public Object result;
    public int label;
    public final SpeedLimitSettingViewModel outer;

    public HandleUpdateSpeedLimitContinuation(SpeedLimitSettingViewModel speedLimitSettingViewModel, Continuation<? super HandleUpdateSpeedLimitContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = speedLimitSettingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label gets its sign bit set while the step stays in the lower bits, then the static
        // handleUpdateSpeedLimit is re-entered with outer, null, false and this object as
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return SpeedLimitSettingViewModel.handleUpdateSpeedLimit(this.outer, null, false, this);
    }
}
