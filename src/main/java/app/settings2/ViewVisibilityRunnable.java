/*
 * Runnable whose action is chosen by an integer kind, with an untyped target cast to match. Kind 0
 * treats the target as an image button, turning it invisible and fully transparent in one step.
 */
package app.settings2;

import ai.zalo.kiki.auto.utils.UiUtils;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.room.QueryInterceptorDatabase;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ViewVisibilityRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewVisibilityRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // kind 0 hides the header button held in target.
    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AppCompatImageButton appCompatImageButton = (AppCompatImageButton) obj;
                int i2 = SettingsHeaderFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(appCompatImageButton, "$this_apply");
                Lazy lazy = UiUtils.frameSchedulerLazy;
                // Visibility 4 is View.INVISIBLE: the button keeps its space in the layout, unlike
                // GONE.
                appCompatImageButton.setVisibility(4);
                // Alpha is also zeroed, so making the view VISIBLE again still shows nothing until
                // alpha is raised.
                appCompatImageButton.setAlpha(0.0f);
                return;
            default:
                Intrinsics.checkNotNullParameter((QueryInterceptorDatabase) obj, "this$0");
                throw null;
        }
    }
}
