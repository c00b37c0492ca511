/*
 * Abstract binding for a settings row that shows an AppGroupItem through a KikiButton and title
 * and description text views, with no observed fields. Subclasses implement setItem to take a new
 * item.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public abstract class ButtonTextBinding extends ViewDataBinding {

    public final KikiButton button;

    public final AppCompatTextView titleText;

    public final AppCompatTextView descriptionText;

    public SettingItem2.AppGroupItem item;

    /**
     * The view component comes last here but first in the call to ViewDataBinding.
     */
    public ButtonTextBinding(KikiButton button, View rootView, AppCompatTextView title, AppCompatTextView desc, Object viewComponent) {
        super(viewComponent, rootView, 0);
        this.button = button;
        this.titleText = title;
        this.descriptionText = desc;
    }

    public abstract void setItem(SettingItem2.AppGroupItem item);

}
