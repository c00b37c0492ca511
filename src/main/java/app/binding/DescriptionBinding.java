/*
 * Abstract binding for a warning row that keeps the KikiButton, icon, title and description views
 * and the WarningItem they show, with no observed fields. Subclasses such as
 * DescriptionButtonBinding implement setItem.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public abstract class DescriptionBinding extends ViewDataBinding {

    public final KikiButton button;

    public final AppCompatImageView iconView;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView titleText;

    public SettingItem2.WarningItem item;

    /**
     * The description comes before the title here, matching how DescriptionButtonBinding passes
     * its slots 2 and 1.
     */
    public DescriptionBinding(KikiButton button, View view, AppCompatImageView icon, AppCompatTextView desc, AppCompatTextView title, Object component) {
        super(component, view, 0);
        this.button = button;
        this.iconView = icon;
        this.descriptionText = desc;
        this.titleText = title;
    }

    public abstract void setItem(SettingItem2.WarningItem item);

}
