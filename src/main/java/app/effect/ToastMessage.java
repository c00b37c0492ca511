/*
 * Immutable toast description made of text, duration and an int type. equals and hashCode cover
 * all three fields.
 */
package app.effect;

import kotlin.jvm.internal.Intrinsics;

public final class ToastMessage {
    public final CharSequence text;
    public final long duration;
    public final int type;

    public ToastMessage(CharSequence text, long duration, int type) {
        this.text = text;
        this.duration = duration;
        this.type = type;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Toast(text=").append((Object) text).append(", duration=")
                .append(duration).append(", type=").append(type).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToastMessage)) {
            return false;
        }
        ToastMessage other = (ToastMessage) o;
        // CharSequence equality depends on the concrete type, so a String and a styled sequence
        // with the same characters can compare unequal. hashCode calls text.hashCode(), so text
        // must be non-null.
        if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        if (duration != other.duration) {
            return false;
        }
        return type == other.type;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combine. The long duration is folded to an int by XORing
        // its high and low halves, so 3000 stays 3000.
        int result = text.hashCode() * 31;
        long duration = this.duration;
        return (result + (int) (duration ^ duration >>> 32)) * 31 + type;
    }
}
