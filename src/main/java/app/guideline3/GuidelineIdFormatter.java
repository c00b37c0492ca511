/*
 * Turns a `GuidelineItem` into the string "text-weight"; for example, text "a" with weight 3 gives
 * "a-3". The single shared `INSTANCE` serves as a one-argument function.
 */
package app.guideline3;

import kotlin.jvm.functions.Function1;

import app.guideline2.GuidelineItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuidelineIdFormatter extends Lambda implements Function1 {
    public static final GuidelineIdFormatter INSTANCE = new GuidelineIdFormatter();

    @Override
    public final Object invoke(Object obj) {
        GuidelineItem it = (GuidelineItem) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.text + "-" + it.weight;
    }

    public GuidelineIdFormatter() {
        super(1);
    }
}
