/*
 * Abstract holder for an account avatar layout: the constructor stores the image and three text
 * views and registers no observed fields, while subclasses supply setAvatarState.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.settings2.SettingItem2;

public abstract class BaseAvatarBinding extends ViewDataBinding {

    /**
     * Unlike the view fields this one is not final, so it can be replaced after construction.
     */
    public  SettingItem2.AccountItem avatarState;

    public final ShapeableImageView avatarImage;

    public final AppCompatTextView nameView;

    public final AppCompatTextView emailView;

    public final AppCompatTextView roleView;

    public BaseAvatarBinding(
            Object bindingComponent,
            View rootView,
            ShapeableImageView avatarImage,
            AppCompatTextView nameView,
            AppCompatTextView emailView,
            AppCompatTextView roleView) {
        super(bindingComponent, rootView, 0);
        this.avatarImage = avatarImage;
        this.nameView = nameView;
        this.emailView = emailView;
        this.roleView = roleView;
    }

    /**
     * Implemented by subclasses to accept the account item that drives these views.
     */
    public abstract void setAvatarState(SettingItem2.AccountItem item);
}
