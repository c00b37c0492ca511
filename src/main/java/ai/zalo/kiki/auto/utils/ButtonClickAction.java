/*
 * Wraps a click listener as a no-argument function returning Unit, so code that expects a
 * Function0 can replay a click on the captured button.
 */
package ai.zalo.kiki.auto.utils;

import android.view.View;
import android.widget.Button;

import app.onboarding.OnboardingClickListener;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Click action that forwards to a click listener with the given button.
 */
public final class ButtonClickAction extends Lambda implements Function0 {

    public final View.OnClickListener clickListener;
    public final View button;

    public ButtonClickAction(OnboardingClickListener clickListener, Button button) {
        super(0);
        this.clickListener = clickListener;
        this.button = button;
    }

    @Override
    public final Object invoke() {
        // The stored button is passed as the clicked view, so the listener sees the same argument
        // as it would for a real tap.
        clickListener.onClick(button);
        return Unit.INSTANCE;
    }
}
