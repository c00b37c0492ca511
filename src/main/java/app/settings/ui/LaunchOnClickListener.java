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
        sm.f_2.c(holder, null, 0, new NavigationItemStateCollector(holder, null), 3);
    }
}
