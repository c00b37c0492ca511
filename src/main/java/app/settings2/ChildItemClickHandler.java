/*
 * Click callback for child entries under one selectable settings row. When the clicked child is a
 * ListItem.ChildRow, it passes the parent row and that child to the owning PageSettingFragment's
 * view model as a DrawerItemSelectedCall.
 */
package app.settings2;

import ak.Function2;
import app.list.ListItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import settings.viewmodel.DrawerItemSelectedCall;
import settings.viewmodel.PageSettingViewModel;
import sm.BuildersKt;
import nj.Unit;

public final class ChildItemClickHandler extends Lambda implements Function2 {
    /**
     * Parent row captured at construction and sent along with every qualifying click.
     */
    public final ListItem.SelectableRow item;
    public final PageSettingFragment owner;

    public ChildItemClickHandler(PageSettingFragment pageSettingFragment, ListItem.SelectableRow selectableRow) {
        super(2);
        owner = pageSettingFragment;
        item = selectableRow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SettingItem2.GroupItem.ChildItem childItem = (SettingItem2.GroupItem.ChildItem) obj;
        ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(childItem, "childItem");
        // Other child item types are ignored, and invoke still returns Unit.a.
        if (childItem instanceof ListItem.ChildRow) {
            PageSettingViewModel viewModel = owner.getViewModel();
            ListItem.ChildRow childRow = (ListItem.ChildRow) childItem;
            viewModel.getClass();
            ListItem.SelectableRow selectableItem = item;
            Intrinsics.checkNotNullParameter(selectableItem, "item");
            // Handed to BuildersKt.c together with the view model scope from ViewModelKt.k and a
            // new DrawerItemSelectedCall that wraps the view model, parent row and child row.
            BuildersKt.c(androidx.lifecycle.ViewModelKt.k(viewModel), null, 0, new DrawerItemSelectedCall(viewModel, selectableItem, childRow, null), 3);
        }
        return Unit.a;
    }
}
