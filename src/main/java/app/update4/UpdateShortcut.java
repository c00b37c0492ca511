/*
 * Wraps the text of an update shortcut, which is compared and hashed by that text alone.
 */
package app.update4;

import kotlin.jvm.internal.Intrinsics;

import app.compound.media.StringAppender;

public final class UpdateShortcut {
    public final String text;

    public UpdateShortcut(final String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        return StringAppender.append(new StringBuilder("UpdateShortcut(text="), this.text, ')');
    }

    @Override
    public final boolean equals(final Object o) {
        // Two shortcuts are equal when their texts match under Intrinsics.areEqual.
        return this == o || (o instanceof UpdateShortcut && Intrinsics.areEqual((Object)this.text, (Object)((UpdateShortcut)o).text));
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }
}
