/*
 * Runs a block against the current main activity held in MainUiHelper, when the runnable executes.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RunOnActivityRunnable implements Runnable {

    public final Function1 block;

    public RunOnActivityRunnable(Function1 function1) {
        this.block = function1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Function1 function1 = this.block;
        Intrinsics.checkNotNullParameter(function1, "$runBlock");
        CarMainActivity carMainActivity = MainUiHelper.currentActivity;
        // The activity is read at run time. If none is registered, the block is silently dropped,
        // not deferred.
        if (carMainActivity != null) {
            function1.invoke(carMainActivity);
        }
    }
}
