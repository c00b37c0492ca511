/*
 * Pairs a SettingItem2 with its position and a total count; the item must be non-null and, unlike
 * the two counts, can be replaced later.
 */
package app.prompt;

import kotlin.jvm.internal.Intrinsics;

import app.settings2.SettingItem2;

public final class IndexedItem {
    public final int index;
    public SettingItem2 item;
    public final int total;

    public IndexedItem(   int i, int i2,   SettingItem2 item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        this.index = i;
        this.total = i2;
    }
}
