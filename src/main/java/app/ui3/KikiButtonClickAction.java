/*
 * Zero-argument action that forwards a click to a KikiButton's description click listener, passing
 * the button's description view as the clicked view; it does nothing when no listener is set.
 */
package app.ui3;

import ai.zalo.kiki.auto.utils.customview.KikiButton;

import kotlin.jvm.functions.Function0;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class KikiButtonClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final KikiButton button;

    public KikiButtonClickAction(KikiButton kikiButton) {
        super(0);
        this.button = kikiButton;
    }

    @Override
    public final Unit invoke() {
        KikiButton kikiButton = this.button;
        View.OnClickListener onClickListener = kikiButton.descriptionClickListener;
        if (onClickListener != null) {
            TextView textView = kikiButton.descriptionView;
            // When a listener is set, a null description view throws here instead of handing null
            // to onClick.
            Intrinsics.checkNotNull(textView);
            onClickListener.onClick(textView);
        }
        return Unit.INSTANCE;
    }
}
