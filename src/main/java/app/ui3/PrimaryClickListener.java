/*
 * Click listener that ignores the clicked view and runs the StrugglePositiveBannerAction it was
 * constructed with.
 */
package app.ui3;

import ai.zalo.kiki.auto.utils.customview.AppBanner;

import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import struggle.StrugglePositiveBannerAction;

public final class PrimaryClickListener implements View.OnClickListener {
    public final Function0 action;

    @Override
    public final void onClick(View view) {
        int i = AppBanner.DEFAULT_FLAGS;
        Function0 listener = this.action;
        // Throws when the stored action is null, so a missing action fails on click rather than at
        // construction.
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.invoke();
    }

    public PrimaryClickListener(StrugglePositiveBannerAction action) {
        this.action = action;
    }
}
