/*
 * Describes a dialog: a numeric code, title, message and two action labels. getId returns the
 * code, which identifies the dialog's answer. DualActionPrompt is the concrete form and requires
 * all four texts to be non-null.
 */
package app.prompt;

import kotlin.jvm.internal.Intrinsics;

public abstract class Prompt {
    public final CharSequence message;
    public final boolean cancelable;
    public final int code;
    public final int maxRetries;
    public final String primaryAction;
    public final String secondaryAction;
    public final CharSequence title;

    public Prompt(   int i,   CharSequence title,   CharSequence message,   String primaryAction,   String secondaryAction) {
        this.code = i;
        this.title = title;
        this.message = message;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        // Fixed for every prompt: the fields are final and no constructor parameter sets them, so
        // subclasses cannot change them.
        this.maxRetries = 12;
        this.cancelable = false;
    }

    /** The code under which a view model waits for the answer (PopupEvent). */
    public int getId() {
        return this.code;
    }

    public static final class DualActionPrompt extends Prompt {
        public DualActionPrompt( int i,   CharSequence title,   CharSequence message,   String primaryAction,   String secondaryAction) {
            // The null checks run only after the base constructor has stored the values, so a null
            // is rejected before the object is returned, not before it is assigned.
            super(i, title, message, primaryAction, secondaryAction);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(primaryAction, "primaryAction");
            Intrinsics.checkNotNullParameter(secondaryAction, "secondaryAction");
        }
    }
}
