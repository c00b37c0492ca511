/*
 * Click listener that forwards a tap on another view to the checkbox held by a CheckBoxBinding, so
 * the checkbox toggles and runs its own click handling.
 */
package app.precondition.video;

import app.binding.CheckBoxBinding;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a click to the binding's checkbox.
 */
public final class BindingClickDelegate implements View.OnClickListener {
    public final CheckBoxBinding binding;

    public BindingClickDelegate(CheckBoxBinding checkBoxBinding) {
        this.binding = checkBoxBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckBoxBinding checkBoxBinding = this.binding;
        Intrinsics.checkNotNullParameter(checkBoxBinding, "$this_apply");
        // performClick toggles the checkbox and fires its listeners just as a tap on the box
        // itself would.
        checkBoxBinding.checkBox.performClick();
    }
}
