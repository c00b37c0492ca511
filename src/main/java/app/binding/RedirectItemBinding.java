/*
 * Binds one settings row to a SettingItem2.ResourceItem given through setImageItem.
 * executeBindings shows item.summary in primaryText and item.title in secondaryText, and loads
 * item.iconRes into iconView. It hides the icon or the summary text when that value is null. Bit 1
 * marks a new item and bit 2 a full invalidation, and either one triggers the whole refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings2.SettingItem2;
import androidx.databinding.DataBindingComponent;
import ai.zalo.kiki.car.R;

public final class RedirectItemBinding extends ImageItemBinding {
   public static final SparseIntArray viewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      // img_arrow_right is located by id at slot 4; nothing below binds it.
      viewsWithIds.put(R.id.img_arrow_right, 4);
   }

   public RedirectItemBinding(View root, DataBindingComponent component) {
      this(root, component, ViewDataBinding.mapBindings(component, root, 5, (ViewDataBinding.IncludedLayouts)null, viewsWithIds));
   }

   // Receives the views already mapped from the layout
   private RedirectItemBinding(View root, DataBindingComponent component, Object[] bindings) {
      super(component, root, (AppCompatTextView)bindings[3], (AppCompatImageView)bindings[2], (AppCompatTextView)bindings[1]);
      AppCompatImageView arrowView = (AppCompatImageView)bindings[4];
      this.primaryText.setTag((Object)null);
      this.iconView.setTag((Object)null);
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.secondaryText.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      SettingItem2.ResourceItem item = this.mItem;
      int subtitleVisibility = 0;
      Integer icon = null;
      // Masks bits 1 (new item) and 2 (invalidation) together, so either one re-reads every item
      // value.
      long itemFlags = flags & 3L;
      String title;
      String subtitle;
      int iconRes;
      int iconVisibility;
      if (itemFlags != 0L) {
         if (item != null) {
            title = item.title;
            icon = item.iconRes;
            subtitle = item.summary;
         } else {
            subtitle = null;
            title = null;
         }

         // Worked case: an item with iconRes and summary both null gives iconRes 0, icon
         // visibility 8 (View.GONE) and primaryText GONE, while title still reaches secondaryText.
         // A null item gives the same result with all texts null.
         boolean noIcon = icon == null;
         iconRes = icon == null ? 0 : icon.intValue();
         boolean noSubtitle = subtitle == null;
         if (itemFlags != 0L) {
            flags |= noIcon ? 32L : 16L;
         }

         if ((flags & 3L) != 0L) {
            flags |= noSubtitle ? 8L : 4L;
         }

         // Missing subtitle or icon hides the matching view
         iconVisibility = noIcon ? 8 : 0;
         if (noSubtitle) {
            subtitleVisibility = 8;
         }
      } else {
         subtitle = null;
         title = null;
         iconRes = 0;
         iconVisibility = 0;
      }

      // This is the same test as itemFlags, because the bits added above are all 4 or higher;
      // views are touched only when bit 1 or 2 was set.
      if ((flags & 3L) != 0L) {
         this.primaryText.setVisibility(subtitleVisibility);
         TextViewBindingAdapter.setText(this.primaryText, subtitle);
         this.iconView.setVisibility(iconVisibility);
         this.iconView.setImageResource(iconRes);
         TextViewBindingAdapter.setText(this.secondaryText, title);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Bit 2 passes the 3 mask, so a new binding or a full invalidation re-applies the current
         // item even if setImageItem was never called.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, so no notification can mark this binding dirty.
      return false;
   }

   @Override
   public final void setImageItem(SettingItem2.ResourceItem item) {
      this.mItem = item;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(4);
      this.requestRebind();
   }
}
