/*
 * Click listener for a warning banner row that keeps the holder and the item it was given when
 * created. Each click passes the holder and a new WarningBannerCollector built from both to
 * sm.f_2.c. A row bound to a different item therefore needs a new listener.
 */
package app.settings.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.list.ListItem;

public final class ItemClickListener implements View.OnClickListener {
    public final WarningBannerViewHolder outer;
    public final ListItem.ClickItem item;

    public ItemClickListener(WarningBannerViewHolder outer, ListItem.ClickItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        WarningBannerViewHolder holder = this.outer;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        ListItem.ClickItem clickItem = this.item;
        Intrinsics.checkNotNullParameter(clickItem, "$item");
        sm.f_2.c(holder, null, 0, new WarningBannerCollector(holder, clickItem, null), 3);
    }
}
