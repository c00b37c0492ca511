/*
 * Holds two lists, an owner object and the last result while the setting append is paused, and
 * invokeSuspend re-enters appendOverSpeedWarningSetting on the captured view model with this
 * object as its continuation.
 */
package app.speedlimit;

import java.util.List;
import kotlin.coroutines.Continuation;
import uj.ContinuationImpl;
import uj.DebugMetadata;

// Saved state of SpeedLimitSettingViewModel.appendOverSpeedWarningSetting between suspensions.
@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.speedlimit.SpeedLimitSettingViewModel", f = "SpeedLimitSettingViewModel.kt", l = {444,
        476}, m = "appendOverSpeedWarningSetting")
public final class AppendOverSpeedWarningContinuation extends ContinuationImpl {
    public List items;
    public List list;
    public Object owner;
    public Object result;
    public int label;
    public final SpeedLimitSettingViewModel outer;

    public AppendOverSpeedWarningContinuation(SpeedLimitSettingViewModel speedLimitSettingViewModel, Continuation<? super AppendOverSpeedWarningContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = speedLimitSettingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label while its lower bits keep the step, and the call passes
        // null and false instead of the first arguments.
        this.label |= Integer.MIN_VALUE;
        return outer.appendOverSpeedWarningSetting(null, false, this);
    }
}
