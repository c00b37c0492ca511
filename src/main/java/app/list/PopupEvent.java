/*
 * An immutable list event that pairs a prompt with what happened to it. The three PopupType
 * singletons define no equals, so they compare by identity. equals, hashCode and toString all take
 * the prompt first and then the type.
 */
package app.list;

import app.prompt.Prompt;
import kotlin.jvm.internal.Intrinsics;

public final class PopupEvent implements ListEvent {
    public final PopupType type;
    public final Prompt popUp;

    /**
     * Only the prompt is null-checked; hashCode needs a non-null type.
     */
    public PopupEvent(Prompt popUp, PopupType type) {
        Intrinsics.checkNotNullParameter(popUp, "popUp");
        this.popUp = popUp;
        this.type = type;
    }

    /** The prompt this event is about (its code is the id the view model waits on). */
    public Prompt getPrompt() {
        return this.popUp;
    }

    /** What became of the prompt: Show, Dismiss (cancelled) or Confirmed (primary action). */
    public PopupType getResult() {
        return this.type;
    }

    public int hashCode() {
        // Example: a prompt hash of 2 and a type hash of 5 give 2 * 31 + 5 = 67.
        return this.type.hashCode() + (this.popUp.hashCode() * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PopupEvent)) {
            return false;
        }
        PopupEvent popupEvent = (PopupEvent) obj;
        if (!Intrinsics.areEqual(this.popUp, popupEvent.popUp)) {
            return false;
        }
        return Intrinsics.areEqual(this.type, popupEvent.type);
    }

    public String toString() {
        String prompt = this.popUp.toString();
        PopupType type = this.type;
        StringBuilder sb = new StringBuilder("PopupEvent(popUp=");
        sb.append(prompt);
        sb.append(", type=");
        sb.append(type);
        sb.append(")");
        return sb.toString();
    }

    public interface PopupType {
    }

    public static final class Dismiss implements PopupType {
        public static final Dismiss INSTANCE = new Dismiss();

        private Dismiss() {
        }
    }

    /** The user took the prompt's primary action. */
    public static final class Confirmed implements PopupType {
        public static final Confirmed INSTANCE = new Confirmed();

        private Confirmed() {
        }
    }

    public static final class Show implements PopupType {
        public static final Show INSTANCE = new Show();

        private Show() {
        }
    }
}
