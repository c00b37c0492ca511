package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Base abstract class for handling button bindings.
 */
public abstract class BaseButtonsBinding extends ViewDataBinding {

    /**
     * Right included item binding.
     */
    public final SchedulerConfigProvider rightItem;

    /**
     * Left included item binding.
     */
    public final SchedulerConfigProvider leftItem;

    /**
     * Container layout for buttons.
     */
    public final FlexboxLayout buttonContainer;

    /**
     * Primary button element.
     */
    public final Button primaryButton;

    /**
     * Secondary button element.
     */
    public final Button secondaryButton;

    /**
     * Container layout.
     */
    public final FrameLayout sheetContainer;

    /**
     * TextView displaying a message.
     */
    public final TextView messageView;

    /**
     * TextView displaying footer information.
     */
    public final TextView footerView;

    /**
     * Constructor for initializing BaseButtonsBinding.
     *
     * @param bindingComponent Data binding component.
     * @param rootView Root view.
     * @param buttonContainer Button container layout.
     * @param kikiButton Button of the layout that is not kept in a field.
     * @param primaryButton Primary button element.
     * @param secondaryButton Secondary button element.
     * @param messageView TextView message display.
     * @param sheetContainer Container layout.
     * @param leftItem Left included item binding.
     * @param rightItem Right included item binding.
     * @param footerView TextView footer information.
     */
    public BaseButtonsBinding(
            Object bindingComponent,
            View rootView,
            FlexboxLayout buttonContainer,
            KikiButton kikiButton,
            Button primaryButton,
            Button secondaryButton,
            TextView messageView,
            FrameLayout sheetContainer,
            SchedulerConfigProvider leftItem,
            SchedulerConfigProvider rightItem,
            TextView footerView
    ) {
        // Argument order differs from field order. Both Buttons, both TextViews and both
        // SchedulerConfigProvider items share types, so swapped arguments compile but land in the
        // wrong fields.
        super(bindingComponent, rootView, 0);
        // Each field is final and set once. Subclasses may read them only after this super call.
        this.buttonContainer = buttonContainer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.messageView = messageView;
        this.sheetContainer = sheetContainer;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.footerView = footerView;
    }

}
