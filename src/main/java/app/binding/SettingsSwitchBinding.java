/*
 * Binds a settings row whose root includes one item_settings_switch layout, pushes the current
 * ToggleItem into that included RadioOptionsBinding, and runs the child's pending bindings in the
 * same pass. Three dirty bits drive executeBindings: bit 1 comes from a change reported by the
 * child, bit 2 from setItem, and bit 4 from invalidateAll.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public final class SettingsSwitchBinding extends SettingsSwitchBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    static {
        // There are two slots: 0 is the ConstraintLayout root, and its single include fills slot 1
        // with the child binding that is passed up as model.
        ViewDataBinding.IncludedLayouts includedLayouts = new IncludedLayouts(2);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"item_settings_switch"}, new int[]{1}, new int[]{R.layout.item_settings_switch});
    }

    public long dirtyFlags;

    public SettingsSwitchBinding(View view, DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includes, null));
    }

    private SettingsSwitchBinding(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        super(dataBindingComponent, view, (RadioOptionsBinding) bindings[1]);
        this.dirtyFlags = -1;
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        RadioOptionsBinding optionsBindingInst = this.model;
        if (optionsBindingInst != null) {
            setContainedBinding(optionsBindingInst);
        }
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags = 0;
        synchronized (this) {
            localDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingItem2.ToggleItem settingItem = this.item;
        // Mask 6 covers setItem and invalidateAll. For example, setItem alone leaves the flags at
        // 2, so setOption runs while the bit-4 block below does not.
        if ((6 & localDirtyFlags) != 0) {

            this.model.setOption(settingItem);
        }
        if ((4 & localDirtyFlags) != 0) {
            // Bit 4 is set by invalidateAll, so these child calls happen on a full rebind and not
            // after a plain setItem.
            this.model.onBack();
            this.model.onConfirm();
        }
        // This runs regardless of the flags, so a pass triggered by bit 1 alone still executes the
        // child's pending bindings.
        executeBindingsOn(this.model);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.model.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.model.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object LifecycleOwner, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeModel((RadioOptionsBinding) LifecycleOwner, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only fieldId 0 marks bit 1 and reports the change as handled; any other id returns false and
     * leaves the flags untouched.
     */
    private boolean onChangeModel(RadioOptionsBinding radioOptionsBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }


        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;

    }

    @Override
    public final void setItem(SettingItem2.ToggleItem settingItem) {
        this.item = settingItem;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

}
