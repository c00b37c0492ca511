/*
 * Abstract ViewDataBinding base that exposes a KikiButton to subclasses; the Object argument is
 * passed through as the binding component, and zero observable fields are registered.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {

    public final KikiButton button;

    public ButtonBaseBinding(KikiButton kikiButton, View view, Object obj) {
        super(obj, view, 0);
        this.button = kikiButton;
    }

}
