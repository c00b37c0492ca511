/*
 * Carries a required icon type string; equality and hash depend only on that string.
 */
package app.update4;

import kotlin.jvm.internal.Intrinsics;

import app.compound.media.StringAppender;

public final class RedDot {
    public final String iconType;

    public RedDot(final String iconType) {
        // Construction fails at once when iconType is null, so hashCode can call iconType.hashCode
        // without a check.
        Intrinsics.checkNotNullParameter((Object)iconType, "iconType");
        this.iconType = iconType;
    }

    @Override
    public final String toString() {
        return StringAppender.append(new StringBuilder("RedDot(iconType="), this.iconType, ')');
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof RedDot && Intrinsics.areEqual((Object)this.iconType, (Object)((RedDot)o).iconType));
    }

    @Override
    public final int hashCode() {
        return this.iconType.hashCode();
    }
}
