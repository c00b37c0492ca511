/*
 * Binds a ChildItem to a radio row. setRadioItem stores the item, sets dirty bit 1 and schedules a
 * rebind. executeBindings writes the item's name to titleText and its setting key to valueText,
 * and hides valueText when the key is null. Bit 2 is the full-invalidate bit that invalidateAll
 * sets.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings2.SettingItem2;
import androidx.databinding.DataBindingComponent;

public final class RadioRowBinding extends RadioItemBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public final TextView valueText;

    public final TextView titleText;

    static {
        SparseIntArray arr = new SparseIntArray();
        sViewsWithIds = arr;
        // Only slots 3 and 4 come from ids; the two texts in slots 1 and 2 and the root in slot 0
        // are found by their binding tags.
        arr.put(R.id.linearLayout, 3);
        arr.put(R.id.item_radio_button, 4);
    }

    public RadioRowBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private RadioRowBinding(View root, DataBindingComponent bindingComponent, Object[] viewArray) {
        super(bindingComponent, root, (AppCompatRadioButton) viewArray[4]);
        this.mDirtyFlags = -1L;
        LinearLayout layout = (LinearLayout) viewArray[3];

        ((ConstraintLayout) viewArray[0]).setTag(null);
        this.titleText = (TextView) viewArray[1];
        this.titleText.setTag(null);
        this.valueText = (TextView) viewArray[2];
        this.valueText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void setRadioItem(SettingItem2.GroupItem.ChildItem item) {
        this.radioItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int id, Object observer, int oldValue) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean r = this.mDirtyFlags != 0L;
            return r;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies inside mask 3, so the first pass binds whatever item is set by then, null
            // included.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        String stringVal = null;
        String settingKey = null;
        long currentFlags;
        int visibility = 0;
        synchronized (this) {
            currentFlags = this.mDirtyFlags;
            // Reads and clears the flags in one locked step, so a concurrent setRadioItem is kept
            // for the next pass.
            this.mDirtyFlags = 0;
        }
        SettingItem2.GroupItem.ChildItem childItem = this.radioItem;

        // Mask 3 covers both an item change and a full invalidation.
        if ((currentFlags & 3L) != 0) {
            if (childItem != null) {
                // A null item leaves both strings null, so the title is given null and valueText
                // is hidden.
                settingKey = childItem.getSettingKey();
                stringVal = childItem.name;
            }
            // Only null hides the key: an empty key "" is non-null, so valueText stays VISIBLE and
            // shows nothing.
            boolean enabledState = settingKey != null;
            if ((currentFlags & 3L) != 0) {
                if (enabledState) {
                    // Bits 4 and 8 only record the branch taken; nothing later reads them.
                    currentFlags |= 8L;
                } else {
                    currentFlags |= 4L;
                }
            }
            if (enabledState) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
        }

        if ((currentFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringVal);
            TextViewBindingAdapter.setText(this.valueText, settingKey);
            this.valueText.setVisibility(visibility);
        }
    }
}
