/*
 * Adapts an Android click listener to a Kotlin no-argument function. Calling invoke fires the
 * listener's onClick with the stored button as the clicked view and returns Unit, so code that
 * takes a () -> Unit can trigger that button's click handler.
 */
package ai.zalo.kiki.auto.utils;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClickAction extends Lambda implements Function0 {
    public final View.OnClickListener listener;
    public final View button;

    public ClickAction(View.OnClickListener onClickListener, MaterialButton materialButton) {
        super(0);
        this.listener = onClickListener;
        this.button = materialButton;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.listener.onClick(this.button);
        return Unit.INSTANCE;
    }
}
