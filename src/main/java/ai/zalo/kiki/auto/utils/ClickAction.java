package ai.zalo.kiki.auto.utils;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * Runs the listener with the stored button as its view, so the click handler can be fired without
 * a real tap.
 */
public final class ClickAction extends bk.o_2 implements ak.a_2 {
    public final View.OnClickListener listener;
    public final View button;

    public ClickAction(View.OnClickListener onClickListener, MaterialButton materialButton) {
        super(0);
        this.listener = onClickListener;
        this.button = materialButton;
    }

    @Override // ak.a_2
    public final Object invoke() {
        this.listener.onClick(this.button);
        return nj.o_2.a;
    }
}
