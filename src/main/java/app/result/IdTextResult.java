/*
 * Text result tagged with an id; the superclass checks text for null before id is checked.
 */
package app.result;

import kotlin.jvm.internal.Intrinsics;

public final class IdTextResult extends TextResult {
    public final String id;

    public IdTextResult(String id, int code, String text) {
        super(text, code);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(text, "text");
        this.id = id;
    }
}
