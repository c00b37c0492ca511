/*
 * Pairs a directive type with its executeApps list of strings. Only the list is null-checked, so
 * the type may be null.
 */
package app.compound.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DirectiveConfig {
    public final DirectiveType type;
    public final List<String> executeApps;

    public DirectiveConfig(DirectiveType directiveType, List<String> list) {
        Intrinsics.checkNotNullParameter(list, "executeApps");
        this.type = directiveType;
        this.executeApps = list;
    }
}
