package app.ui3;

import ai.zalo.kiki.auto.utils.customview.KikiButton;

import functions.Function0;

import android.view.View;
import android.widget.TextView;

import app.response.Intrinsics;
import kotlin.jvm.internal.Lambda;

import base.Unit;

public final class KikiButtonClickAction extends Lambda implements Function0 {
    public final KikiButton button;

    /**
     * Click action that forwards to the button's description click listener, if one is set.
     */
    public KikiButtonClickAction(KikiButton kikiButton) {
        super(0);
        this.button = kikiButton;
    }

    @Override
    public final Object invoke() {
        KikiButton kikiButton = this.button;
        View.OnClickListener onClickListener = kikiButton.descriptionClickListener;
        if (onClickListener != null) {
            TextView textView = kikiButton.descriptionView;
            // Throws when a description listener is set but there is no description view to pass
            // it.
            Intrinsics.checkNotNull(textView);
            onClickListener.onClick(textView);
        }
        return Unit.INSTANCE;
    }
}
