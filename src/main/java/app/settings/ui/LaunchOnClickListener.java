package app.settings.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchOnClickListener implements View.OnClickListener {
    public final NavigationItemViewHolder outer;

    public LaunchOnClickListener(NavigationItemViewHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        NavigationItemViewHolder holder = this.outer;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        kotlinx.coroutines.BuildersKt.launch(holder, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> new NavigationItemStateCollector(holder).collect(continuation));
    }
}
