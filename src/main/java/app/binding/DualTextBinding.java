/*
 * Binds a string and an Integer count to a two-text row. Each setter stores its value, sets its
 * own dirty bit and schedules a rebind. executeBindings then writes only the views whose bit, or
 * the invalidate bit 4, is set. The count goes to titleText and the text to valueText.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

public final class DualTextBinding extends TextValueBinding {
    public long dirtyFlags = -1L;

    public final TextView titleText;
    public final TextView valueText;

    public DualTextBinding(View view, DataBindingComponent component) {
        super(view, component);
        // Three slots are filled by binding tags alone: 0 is the LinearLayout root, 1 is titleText
        // and 2 is valueText.
        Object[] objs = ViewDataBinding.mapBindings(component, view, 3, null, null);
        ((LinearLayout) objs[0]).setTag(null);
        this.titleText = (TextView) objs[1];
        this.titleText.setTag(null);
        this.valueText = (TextView) objs[2];
        this.valueText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setText(String value) {
        this.text = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void setCount(Integer value) {
        this.count = value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(7);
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
            // Bit 4 is in both masks used by executeBindings, so a full invalidation rewrites both
            // texts.
            dirtyFlags = 4L;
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
        String textValue;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so setters that race the pass mark
            // bits for the next one.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        textValue = text;
        Integer countValue = count;

        boolean textChanged = (flags & 5L) != 0L;
        // Example: setCount(7) alone sets bit 2. Since 2 & 5 is 0 and 2 & 6 is 2, only titleText
        // is rewritten, to "7".
        boolean countChanged = (flags & 6L) != 0L;

        String countStr = null;
        if (countChanged) {
            // String concatenation turns a null count into the text "null", not an empty string.
            countStr = "" + countValue;
        }

        if (countChanged) {
            TextViewBindingAdapter.setText(this.titleText, countStr);
        }

        if (textChanged) {
            TextViewBindingAdapter.setText(this.valueText, textValue);
        }
    }
}
