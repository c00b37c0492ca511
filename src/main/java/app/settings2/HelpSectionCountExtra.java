/*
 * Builds extra data on a JSON object receiver. Each call writes the fragment's current
 * lastSelected value together with the fixed "helpSectionVisibleCount" string, then returns Unit.
 */
package app.settings2;

import json.JsonObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HelpSectionCountExtra extends Lambda implements Function1 {
    public final MainSettingFragment fragment;

    public HelpSectionCountExtra(MainSettingFragment mainSettingFragment) {
        super(1);
        this.fragment = mainSettingFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        JsonObject jsonObject = (JsonObject) obj;
        Intrinsics.checkNotNullParameter(jsonObject, "$this$extraData");
        // The fragment field is read at call time, so the value written is whatever lastSelected
        // holds at that moment.
        jsonObject.put(this.fragment.lastSelected, "helpSectionVisibleCount");
        return Unit.INSTANCE;
    }
}
