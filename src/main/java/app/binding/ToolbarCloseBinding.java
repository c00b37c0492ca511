package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.adapters.BindingAdapters;

/**
 * Binds only the toolbar title. Bit 1 means the title was set and bit 2 is the initial pass from
 * h().
 */
public final class ToolbarCloseBinding extends AppBarBinding2 {
   public static final SparseIntArray viewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      viewsWithIds.put(R.id_2.btn_close, 2);
   }

   public ToolbarCloseBinding(View root, androidx.databinding.e_2 component) {
      this(root, component, ViewDataBinding.j(component, root, 3, (ViewDataBinding.d_2)null, viewsWithIds));
   }

   // Receives the views already mapped from the layout
   private ToolbarCloseBinding(View root, androidx.databinding.e_2 component, Object[] bindings) {
      super(component, root, (AppCompatImageButton)bindings[2], (AppCompatTextView)bindings[1]);
      ((AppBarLayout)bindings[0]).setTag((Object)null);
      this.titleView.setTag((Object)null);
      root.setTag(R.id_2.dataBinding, this);
      this.h();
   }

   @Override
   public final void d() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      String title = this.title;
      // Mask 3 covers both bits, so the first pass writes the title even while it is still null.
      if ((flags & 3L) != 0L) {
         BindingAdapters.setText(this.titleView, title);
      }

   }

   @Override
   public final boolean g() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void h() {
      synchronized (this) {
         // Assigns instead of ORing, so a pending bit 1 is dropped, but bit 2 still passes mask 3.
         this.dirtyFlags = 2L;
      }

      this.n();
   }

   @Override
   public final boolean k(Object object, int localFieldId, int fieldId) {
      return false;
   }

   @Override
   public final void applyTitle() {
      this.title = "Hướng dẫn đăng xuất tài khoản";
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.c(8);
      this.n();
   }
}
