/*
 * Click listener for a navigation row. Each click launches a new coroutine in the holder's scope,
 * using the main dispatcher the holder supplies, and that coroutine runs
 * NavigationItemStateCollector.collect for the holder. Repeated clicks start separate, independent
 * coroutines.
 */
package app.settings.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchOnClickListener implements View.OnClickListener {
    public final NavigationItemViewHolder outer;

    public LaunchOnClickListener(NavigationItemViewHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        NavigationItemViewHolder holder = this.outer;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        BuildersKt.launch(holder, EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> new NavigationItemStateCollector(holder).collect(continuation));
    }
}
