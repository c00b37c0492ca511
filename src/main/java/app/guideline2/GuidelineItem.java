/*
 * Immutable value holding a guideline text and an integer weight. equals, hashCode and toString
 * use both fields, and the text must be non-null.
 */
package app.guideline2;

import kotlin.jvm.internal.Intrinsics;

public final class GuidelineItem {
    public final String text;
    public final int weight;

    public GuidelineItem(String text, int weight) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.weight = weight;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GuidelineItem(text=");
        sb.append(this.text);
        sb.append(", weight=");
        return sb.append(this.weight).append(')').toString();
    }

    /**
     * True for the same instance, or for another GuidelineItem with an equal text and the same
     * weight.
     */
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuidelineItem)) {
            return false;
        }
        GuidelineItem guidelineItem = (GuidelineItem) obj;
        if (!Intrinsics.areEqual(this.text, guidelineItem.text)) {
            return false;
        }
        if (this.weight != guidelineItem.weight) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // Equals 31 times the text hash plus weight. For example, "a" (97) with weight 2 gives
        // 3009. Consistent with equals.
        return this.weight + (this.text.hashCode() * 31);
    }
}
