/*
 * Pairs non-null text with an int code; null text throws on construction.
 */
package app.result;

import kotlin.jvm.internal.Intrinsics;

public class TextResult {
    public final String text;
    public final int code;

    public TextResult(String text, int code) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.code = code;
    }
}
