/*
 * Events a list page emits about its rows. Each constructor rejects a null row, ItemWithDivider
 * also carries whether a divider follows the row, and ItemWithDivider and ItemEvent are also
 * ListActions.
 */
package app.list;

import kotlin.jvm.internal.Intrinsics;

public interface ListEvent extends Event {

    public static final class ItemWithDivider implements ListEvent, ListAction {
        public final ListItem.TextItem item;
        public final boolean showDivider;

        public ItemWithDivider(ListItem.TextItem textItem, boolean showDivider) {
            Intrinsics.checkNotNullParameter(textItem, "item");
            this.item = textItem;
            this.showDivider = showDivider;
        }
    }

    public static final class SimpleItem implements ListEvent {
        public final ListItem item;

        /**
         * Takes only an Item but stores it in a ListItem field.
         */
        public SimpleItem(ListItem.Item item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.item = item;
        }
    }

    /** A tap on a settings page row. */
    public static class ItemEvent implements ListEvent, ListAction {
        public final ListItem item;

        public ItemEvent(ListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.item = item;
        }
    }
}
