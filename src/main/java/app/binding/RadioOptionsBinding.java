/*
 * Abstract binding for a dialog with a radio group of two options. It holds the icon, label,
 * message, both radio buttons and a confirm button, plus title, subtitle and selectedOption
 * variables. Passing 0 to ViewDataBinding means it observes no fields; subclasses implement
 * onBack, onConfirm and setOption.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public abstract class RadioOptionsBinding extends ViewDataBinding {
   public final AppCompatImageView icon;
   public final AppCompatTextView label;
   public final RadioButton optionOne;
   public final RadioButton optionTwo;
   public final RadioGroup optionGroup;
   /**
    * Not set by the constructor, so this field, title and subtitle stay null until assigned.
    */
   public SettingItem2.ToggleItem selectedOption;
   public String title;
   public final KikiButton confirmButton;
   public final TextView message;
   public String subtitle;

   public RadioOptionsBinding(Object component, View root, AppCompatImageView icon, RadioGroup optionGroup, AppCompatTextView label, KikiButton confirmButton, TextView message, RadioButton optionOne, RadioButton optionTwo) {
      super(component, root, 0);
      this.icon = icon;
      this.optionGroup = optionGroup;
      this.label = label;
      this.confirmButton = confirmButton;
      this.message = message;
      this.optionOne = optionOne;
      this.optionTwo = optionTwo;
   }

   public abstract void onBack();

   public abstract void onConfirm();

   public abstract void setOption(SettingItem2.ToggleItem option);
}
