package app.settings2;

import ai.zalo.kiki.car.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class SettingGroupSpec {
    public final String name;
    public final List<SettingItem2> items;
    public final int iconRes;
    public final boolean collapsible;

    // Mask bit 4 selects the default icon; bit 8 marks the group as collapsible.
    public SettingGroupSpec(String name, List<? extends SettingItem2> items, int iconRes, int mask) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(items, "items");
        // Example: mask 12 gives the default icon and a collapsible group; mask 0 keeps iconRes
        // and is not collapsible. With bit 4 set, iconRes is ignored.
        int icon = (mask & 4) != 0 ? R.drawable.ic_guide_navigate : iconRes;
        boolean collapsible = (mask & 8) != 0;
        this.name = name;
        // A group shows the settings present: a null entry is one this device lacks (no default radio app...).
        items.removeIf(Objects::isNull);
        this.items = (List<SettingItem2>) items;
        this.iconRes = icon;
        this.collapsible = collapsible;
    }
}
