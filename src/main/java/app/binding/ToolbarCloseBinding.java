/*
 * Binds a tool bar that holds a close button and a title text. updateView stores a fixed title
 * string, marks bit 1 and requests a rebind. executeBindings then writes the current title into
 * titleView when bit 1 or bit 2 (set by invalidateAll) is dirty.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

public final class ToolbarCloseBinding extends ToolbarCloseBaseBinding {
   public static final SparseIntArray viewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      // btn_close is located by id at slot 2 and passed to the superclass. It carries no binding
      // tag, so only the root and title tags are cleared.
      viewsWithIds.put(R.id.btn_close, 2);
   }

   public ToolbarCloseBinding(View root, DataBindingComponent component) {
      this(root, component, ViewDataBinding.mapBindings(component, root, 3, (ViewDataBinding.IncludedLayouts)null, viewsWithIds));
   }

   // Receives the views already mapped from the layout
   private ToolbarCloseBinding(View root, DataBindingComponent component, Object[] bindings) {
      super(component, root, (AppCompatImageButton)bindings[2], (AppCompatTextView)bindings[1]);
      ((AppBarLayout)bindings[0]).setTag((Object)null);
      this.titleView.setTag((Object)null);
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

      String title = this.title;
      if ((flags & 3L) != 0L) {
         // The constructor's invalidateAll sets bit 2, so the first pass writes the title even
         // before updateView is called.
         TextViewBindingAdapter.setText(this.titleView, title);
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
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so field notifications never make this binding dirty.
      return false;
   }

   @Override
   public final void updateView() {
      this.title = "Hướng dẫn đăng xuất tài khoản";
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(8);
      this.requestRebind();
   }
}
