/*
 * Binds a two-choice toggle row to a ToggleItem and two caption strings. setOption, onConfirm and
 * onBack each store a value, set their own dirty bit (1, 2 or 4) and request a rebind, while
 * invalidateAll sets bit 8. executeBindings snapshots and clears the bits, then updates only views
 * whose inputs changed: mask 9 covers the item-driven views, mask 10 the second option's text and
 * mask 12 the first option's text.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;
import ai.zalo.kiki.car.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings2.SettingItem2;
import androidx.core.content.ContextCompat;

public final class ToggleOptionBinding extends RadioOptionsBinding {

    /**
     * Only slots 8 and 9 come from IDs; slots 0 to 7 are filled from view tags, so the count
     * passed to mapBindings is 10.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 8, which
     * masks 9, 10 and 12 all include, so the first pass updates every bound view.
     */
    public long dirtyFlags = -1L;
    public final AppCompatImageView iconView;

    static {
        viewIdIndexes.put(R.id.linear_layout, 8);
        viewIdIndexes.put(R.id.permission_warning, 9);
    }

    public ToggleOptionBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 10, null, viewIdIndexes));
    }

    private ToggleOptionBinding(
            View root,
            DataBindingComponent bindingComponent,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                (AppCompatImageView) bindings[7],
                (RadioGroup) bindings[3],
                (AppCompatTextView) bindings[6],
                (KikiButton) bindings[9],
                (TextView) bindings[1],
                (RadioButton) bindings[5],
                (RadioButton) bindings[4]);
        RelativeLayout linearLayout = (RelativeLayout) bindings[8];
        this.icon.setTag(null);
        this.optionGroup.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        // Slot 2 is kept in this class's own iconView, separate from the icon view that slot 7
        // supplies to the superclass.
        this.iconView = (AppCompatImageView) bindings[2];
        this.iconView.setTag(null);
        this.label.setTag(null);
        this.message.setTag(null);
        this.optionOne.setTag(null);
        this.optionTwo.setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object, int state) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are copied and cleared under the lock; a setter that runs after this sets a
            // fresh bit and requests another pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        SettingItem2.ToggleItem selectedItem = selectedOption;
        String selectedTitle = title;
        String selectedSubTitle = subtitle;

        boolean isOptionSelected;
        String itemTitle;
        int iconMode;
        boolean noIcon;
        int iconVisibility;
        boolean isOptionUnselected;
        float iconAlpha;
        float viewAlpha;
        // Bit 1 (new item) or bit 8 (full refresh) recomputes the item-driven values; with no item
        // the row is treated as not checkable, unselected and without an icon.
        if ((flags & 9L) != 0L) {
            boolean isCheckable;
            if (selectedItem != null) {
                isOptionSelected = selectedItem.isEnabled();
                itemTitle = selectedItem.getTitle();
                // The item's titleResId is used as the drawable resource for iconView, and 0 means
                // no icon.
                iconMode = selectedItem.titleResId;
                isCheckable = selectedItem.isCheckable;
            } else {
                isCheckable = false;
                isOptionSelected = false;
                itemTitle = null;
                iconMode = 0;
            }
            if ((flags & 9L) != 0L) {
                flags |= isCheckable ? 128L | 2048L : 64L | 1024L;
            }
            isOptionUnselected = !isOptionSelected;
            boolean hasIcon = iconMode != 0;
            noIcon = iconMode == 0;
            // Items that are not checkable are dimmed: 0.25 alpha on the row views and 0.3 on
            // iconView.
            viewAlpha = isCheckable ? 1.0f : 0.25f;
            iconAlpha = isCheckable ? 1.0f : 0.3f;
            if ((flags & 9L) != 0L) {
                flags |= hasIcon ? 8192L : 4096L;
            }
            if ((flags & 9L) != 0L) {
                // Bit 16 is set only when the resource is nonzero, and it alone decides below
                // whether a drawable is loaded.
                flags |= noIcon ? 32L : 16L;
            }
            iconVisibility = hasIcon ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because every view they feed is updated only when
            // mask 9 matches.
            iconVisibility = 0;
            isOptionSelected = false;
            itemTitle = null;
            iconMode = 0;
            isOptionUnselected = false;
            iconAlpha = 0.0f;
            noIcon = false;
            viewAlpha = 0.0f;
        }

        boolean hasSelectedTitle = false;
        if ((flags & 10L) != 0L) {
            hasSelectedTitle = selectedTitle != null;
            flags |= hasSelectedTitle ? 512L : 256L;
        }
        boolean hasSelectedSubTitle = false;
        if ((flags & 12L) != 0L) {
            hasSelectedSubTitle = selectedSubTitle != null;
            flags |= hasSelectedSubTitle ? 32768L : 16384L;
        }

        long titleFlags = flags & 10L;
        if (titleFlags != 0L) {
            if (!hasSelectedTitle) {
                // A null title falls back to the switch_on_title string as the text of optionTwo.
                selectedTitle = this.optionTwo.getResources().getString(R.string.switch_on_title);
            }
        } else {
            selectedTitle = null;
        }
        Drawable iconDrawable = null;
        if ((flags & 16L) != 0L) {
            Context context = getRoot().getContext();
            iconDrawable = ContextCompat.getDrawable(context, iconMode);
        }
        long subTitleFlags = flags & 12L;
        if (subTitleFlags != 0L) {
            if (!hasSelectedSubTitle) {
                // Likewise, a null subtitle falls back to switch_off_title as the text of
                // optionOne.
                selectedSubTitle = this.optionOne.getResources().getString(R.string.switch_off_title);
            }
        } else {
            selectedSubTitle = null;
        }

        long itemFlags = flags & 9L;
        Drawable finalIconDrawable = itemFlags != 0L ? noIcon ? null : iconDrawable : null;
        if (itemFlags != 0L) {
            if (getBuildSdkInt() >= 11) {
                this.icon.setAlpha(viewAlpha);
                this.optionGroup.setAlpha(viewAlpha);
                this.iconView.setAlpha(iconAlpha);
                this.label.setAlpha(viewAlpha);
                this.message.setAlpha(viewAlpha);
            }

            this.iconView.setImageDrawable(finalIconDrawable);
            this.iconView.setVisibility(iconVisibility);

            TextViewBindingAdapter.setText(this.message, itemTitle);

            // The two buttons mirror each other: optionTwo is checked when the item is enabled and
            // optionOne when it is not, and setChecked is called only when the state differs.
            // Example: setOption with an enabled, non-checkable item and titleResId 0 gives flags
            // 1, alphas 0.25 and 0.3, iconView GONE with no drawable, and optionTwo checked, and
            // it leaves both option texts unchanged because 1 & 10 and 1 & 12 are 0.
            if (this.optionOne.isChecked() != isOptionUnselected) {
                this.optionOne.setChecked(isOptionUnselected);
            }
            if (this.optionTwo.isChecked() != isOptionSelected) {
                this.optionTwo.setChecked(isOptionSelected);
            }
        }
        if (subTitleFlags != 0L) {
            TextViewBindingAdapter.setText(this.optionOne, selectedSubTitle);
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(this.optionTwo, selectedTitle);
        }
    }

    @Override
    public final void setOption(SettingItem2.ToggleItem option) {
        this.selectedOption = (option);
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // notifyPropertyChanged takes a property id: 4 here, 9 in onBack and 10 in onConfirm.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void onBack() {
        // Sets subtitle to a fixed string, which executeBindings shows on optionOne through bit 4.
        this.subtitle = ("Kh\u00f4ng l\u01b0u");
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void onConfirm() {
        // Sets title to a fixed string, which executeBindings shows on optionTwo through bit 2.
        this.title = ("L\u01b0u");
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }
}
