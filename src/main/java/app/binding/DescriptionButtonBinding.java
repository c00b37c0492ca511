/*
 * Binds a WarningItem to a warning row. setItem stores the item, marks bit 1 dirty and schedules a
 * rebind. executeBindings later copies the item's message, action text, icon, title and detail
 * into the button and text views, hiding the title and detail views when their text is empty. A
 * dirty-flag word guarded by synchronized(this) is the state the setters and the bind pass share:
 * bit 1 means the item changed and bit 2 means everything is invalid.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;
import ai.zalo.kiki.car.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings2.SettingItem2;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionButtonBinding extends DescriptionBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 2.
     */
    public long dirtyFlags = -1L;

    public DescriptionButtonBinding(View view, DataBindingComponent component) {
        // mapBindings gathers five views by their binding tags: slot 0 is the ConstraintLayout
        // root, 1 the title, 2 the description, 3 the icon and 4 the button.
        this(view, component, ViewDataBinding.mapBindings(component, view, 5, null, null));
    }

    private DescriptionButtonBinding(View view, DataBindingComponent component, Object[] objs) {
        super(
                (KikiButton) objs[4],
                view,
                (AppCompatImageView) objs[3],
                (AppCompatTextView) objs[2],
                (AppCompatTextView) objs[1],
                component
        );
        // Clears the binding tags that mapBindings used to find each view, so those tags no longer
        // sit on the views.
        this.button.setTag(null);
        ((ConstraintLayout) objs[0]).setTag(null);
        this.iconView.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Forces a first bind pass even before any item is set.
        invalidateAll();
    }

    @Override
    public void setItem(SettingItem2.WarningItem warningItem) {
        this.item = warningItem;
        synchronized (this) {
            // Bit 1 marks the item as changed; the lock keeps this from racing with
            // executeBindings clearing the flags.
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int id, Object observer, int oldValue) {
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so a setItem that arrives during the
            // pass sets bits for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        SettingItem2.WarningItem warningItem = this.item;
        String actionLabel;
        String title;
        String message;
        String helpUrl;
        int iconRes = 0;
        int titleVisibility;
        int helpUrlVisibility;
        boolean isIconMissing;
        // Mask 3 runs this work when the item changed (bit 1) or everything was invalidated (bit
        // 2).
        if ((flags & 3L) != 0L) {
            if (warningItem != null) {
                actionLabel = warningItem.actionText;
                title = warningItem.title;
                message = warningItem.message;
                iconRes = warningItem.iconRes;
                helpUrl = warningItem.detail;
            } else {
                actionLabel = null;
                title = null;
                message = null;
                helpUrl = null;
            }
            int titleLen = title != null ? title.length() : 0;
            // Example: an iconRes of 0 sets bit 32, so no drawable is loaded and the button's
            // description image is set to null.
            isIconMissing = iconRes == 0;
            // Bit 16 means an icon drawable has to be loaded.
            if ((flags & 3L) != 0L) {
                if (isIconMissing) {
                    flags |= 32L;
                } else {
                    flags |= 16L;
                }
            }
            int helpUrlLen = helpUrl != null ? helpUrl.length() : 0;
            boolean hasTitle = titleLen != 0;
            boolean hasHelpUrl = helpUrlLen != 0;
            // Bits 4, 8, 32, 64 and 128 only record which branch was taken; no later step reads
            // them.
            if ((flags & 3L) != 0L) {
                if (hasTitle) {
                    flags |= 128L;
                } else {
                    flags |= 64L;
                }
            }
            if ((flags & 3L) != 0L) {
                if (hasHelpUrl) {
                    flags |= 8L;
                } else {
                    flags |= 4L;
                }
            }
            // An empty title such as "" has length 0 and hides titleText with GONE; a null item
            // does the same.
            if (hasTitle) {
                titleVisibility = View.VISIBLE;
            } else {
                titleVisibility = View.GONE;
            }

            if (hasHelpUrl) {
                helpUrlVisibility = View.VISIBLE;
            } else {
                helpUrlVisibility = View.GONE;
            }
        } else {
            // When neither bit 1 nor bit 2 is set, no view is written below, so these defaults are
            // never shown.
            actionLabel = null;
            title = null;
            message = null;
            helpUrl = null;
            titleVisibility = 0;
            helpUrlVisibility = 0;
            isIconMissing = false;
        }

        Drawable drawable;
        if ((flags & 16L) != 0L) {
            Context ctx = getRoot().getContext();
            // Reached only when bit 16 was set, so iconRes is non-zero here; the root view's
            // context resolves it.
            drawable = ContextCompat.getDrawable(ctx, iconRes);
        } else {
            drawable = null;
        }

        Drawable buttonImage = null;
        if ((flags & 3L) != 0L) {
            if (isIconMissing) {
                buttonImage = null;
            } else {
                buttonImage = drawable;
            }
        }

        if ((flags & 3L) != 0L) {
            this.button.setText(message);
            this.button.setDescriptionImage(buttonImage);
            // Throws if actionLabel is null, so a null item or a null actionText stops the pass
            // here, after the button's text and image are already set.
            Intrinsics.checkNotNullParameter(actionLabel, "text");
            this.button.setDescriptionText(actionLabel);
            // The icon view follows the detail text's visibility, not iconRes: it shows only when
            // detail is non-empty.
            this.iconView.setVisibility(helpUrlVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, helpUrl);
            this.descriptionText.setVisibility(helpUrlVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
        }
    }
}
