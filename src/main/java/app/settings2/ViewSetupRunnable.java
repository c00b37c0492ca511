/*
 * Runnable whose integer kind selects an action applied to target. Kind 0 restores the clickable
 * and focusable state of a header AppCompatImageButton.
 */
package app.settings2;

import androidx.appcompat.widget.AppCompatImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class ViewSetupRunnable implements Runnable {
    public final Object target;
    /**
     * Selects the branch in run. target must be of the type that branch casts to, or run throws
     * ClassCastException.
     */
    public final int kind;

    public ViewSetupRunnable(int i, Object obj) {
        kind = i;
        target = obj;
    }

    public final void run() {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                // Makes the header button interactive again.
                AppCompatImageButton appCompatImageButton = (AppCompatImageButton) obj;
                int defaultIndex = SettingsHeaderFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(appCompatImageButton, "$this_apply");
                // Both flags are set so that touch and key navigation can reach the button again.
                appCompatImageButton.setClickable(true);
                appCompatImageButton.setFocusable(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(obj, "this$0");
                throw null;
        }
    }
}
