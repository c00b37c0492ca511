/*
 * Directive variant that carries an id and a name, and either of them may be null.
 */
package app.compound.media;

import kotlin.jvm.internal.Intrinsics;

public final class IdDirective implements DirectiveVariant {
    public final String id;
    public final String name;

    public IdDirective(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str3, "idEncode");
        this.id = str;
        this.name = str2;
    }
}
