/*
 * Immutable value pairing a guideline text with an integer timeOut. Equality, hashing and toString
 * all cover both fields. The text is null-checked on construction.
 */
package app.guideline2;

import kotlin.jvm.internal.Intrinsics;

public final class FallbackGuideline {
    public final String text;
    public final int timeOut;

    public FallbackGuideline(String text, int timeOut) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.timeOut = timeOut;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FallbackGuideline(text=");
        sb.append(this.text);
        sb.append(", timeOut=");
        return sb.append(this.timeOut).append(')').toString();
    }

    /**
     * Two instances are equal only when the texts are equal and the timeOut values match exactly.
     */
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FallbackGuideline)) {
            return false;
        }
        FallbackGuideline fallbackGuideline = (FallbackGuideline) obj;
        if (!Intrinsics.areEqual(this.text, fallbackGuideline.text)) {
            return false;
        }
        if (this.timeOut != fallbackGuideline.timeOut) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // Computed as text hash times 31 plus timeOut. For example, text "a" (hash 97) with
        // timeOut 5 gives 97*31+5 = 3012. Equal objects therefore hash alike.
        return this.timeOut + (this.text.hashCode() * 31);
    }
}
