/*
 * Binds a profile layout from a SettingItem2.AccountItem. The avatar image is mapped by id, and
 * the three text views are found by tag. The item's anonymous flag chooses between two sets of
 * string resources, and in the non-anonymous case the third text shows the account's name.
 * setAvatarState stores the item and schedules a pass; executeBindings then reads it and writes
 * all three texts through TextViewBindingAdapter.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings2.SettingItem2;

public final class UserProfileBinding extends BaseAvatarBinding {

    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Only the avatar has an id entry; the root in slot 0 and the text views in slots 1 to 3
        // are found by their layout tags.
        sparseIntArray.put(R.id.avatar, 4);
    }

    public long dirtyFlags;

    public UserProfileBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private UserProfileBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ShapeableImageView) bindings[4], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        this.dirtyFlags = -1;
        this.emailView.setTag(null);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.roleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Flags are copied and cleared under the lock, so a setAvatarState that arrives mid-pass stays
     * pending for the next pass. Bit 1 comes from setAvatarState and bit 2 from invalidateAll(); either one
     * rewrites all three texts.
     */
    @Override
    public final void executeBindings() {
        long localFlags = 0;
        synchronized (this) {
            localFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String formattedName = null;
        String formattedEmail = null;
        String formattedProfession = null;
        SettingItem2.AccountItem profile = this.avatarState;
        boolean isAnonymous = false;


        // With a null profile, isAnonymous stays false, so the non-anonymous strings are used.
        long changeMask = localFlags & 3;
        if (changeMask != 0) {
            if (profile != null) {
                isAnonymous = profile.anonymous;
            }

            // Record which branch of each conditional expression is taken
            if (changeMask != 0) {
                if (isAnonymous) {
                    // These bits only record which branch was taken; of them, just bit 64 is read
                    // below, to decide whether the name is needed.
                    localFlags |= 8 | 32 | 128;
                } else {
                    localFlags |= 4 | 16 | 64;
                }
            }

            // Formatting UI strings
            formattedName = emailView.getResources().getString(
                    isAnonymous ? R.string.onboarding_btn_zalo : R.string.gotech_logout);

            formattedEmail = nameView.getResources().getString(
                    isAnonymous ? R.string.zalo_login_description : R.string.zalo_account_title);
        }

        // Model data extraction
        if ((localFlags & 64) != 0) {
            if (profile != null) {
                formattedProfession = profile.name;
            }
        }

        long changeMaskFinal = localFlags & 3;
        String finalProfessionText = null;
        if (changeMaskFinal != 0) {
            // Worked case: setAvatarState with anonymous true gives flags 1, which become 1|168;
            // bit 64 is clear, so roleView gets the anonymous-mode string. With anonymous false
            // the flags become 1|84, and roleView gets profile.name, or null if the profile is
            // null.
            if (isAnonymous) {
                finalProfessionText = roleView.getResources().getString(R.string.zalo_name_anonimous_mode);
            } else {
                finalProfessionText = formattedProfession;
            }
        }
        if (changeMaskFinal != 0) {
            // Direct UI updates
            TextViewBindingAdapter.setText(emailView, formattedName);
            TextViewBindingAdapter.setText(nameView, formattedEmail);
            TextViewBindingAdapter.setText(roleView, finalProfessionText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setAvatarState(SettingItem2.AccountItem AvatarState) {
        this.avatarState = AvatarState;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // The item is stored before the flag is marked, so the pass scheduled here reads the new
        // value.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

}
