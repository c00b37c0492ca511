/*
 * Immutable value holding a button's visibility, enabled flag and an app-behaviour visibility
 * hint, with equals, hashCode and toString built from all three fields.
 */
package app.floatingbutton2;

import kotlin.jvm.internal.Intrinsics;

public final class FloatingButtonState {
    public final Visibility visibility;
    public final boolean isEnabled;
    public final Visibility appBehaviorVisibilityHint;

    public FloatingButtonState(Visibility visibility, boolean isEnabled, Visibility visibilityHint) {
        // Both Visibility fields are rejected when null, which is what lets hashCode call them
        // without checks.
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        Intrinsics.checkNotNullParameter(visibilityHint, "appBehaviorVisibilityHint");
        this.visibility = visibility;
        this.isEnabled = isEnabled;
        this.appBehaviorVisibilityHint = visibilityHint;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FloatingButtonState)) return false;
        FloatingButtonState topnodes = (FloatingButtonState) other;
        // The Visibility fields compare through their own equals, which the Visibility variants
        // leave as identity, so states only match when they use the same shared instance objects.
        return !Intrinsics.areEqual(visibility, topnodes.visibility)
                || isEnabled != topnodes.isEnabled
                || !Intrinsics.areEqual(appBehaviorVisibilityHint, topnodes.appBehaviorVisibilityHint)
                ? false : true;
    }

    @Override
    public int hashCode() {
        // Example: visibility hash 10, enabled true and hint hash 5 give (10*31+1)*31+5 = 9646;
        // larger hashes wrap around in int arithmetic.
        return appBehaviorVisibilityHint.hashCode()
                + (((visibility.hashCode() * 31) + (isEnabled ? 1 : 0)) * 31);
    }

    @Override
    public String toString() {
        return "FloatingButtonState(visibility=" + visibility
                + ", isEnabled=" + isEnabled
                + ", appBehaviorVisibilityHint=" + appBehaviorVisibilityHint + ')';
    }
}
