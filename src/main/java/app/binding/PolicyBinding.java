/*
 * Binds the policy layout, which includes a tool_bar layout whose ImageButtonBinding is stored in
 * slot 1 of the mapped views. It binds no values of its own, so executeBindings only clears its
 * flags and runs the tool bar's pending bindings. hasPendingBindings and invalidateAll also take
 * the tool bar into account, keeping parent and child in step.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class PolicyBinding extends PolicyBaseBinding {
   public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
   public static final SparseIntArray viewsWithIds;
   public long dirtyFlags = -1L;

   static {
      String[] layoutNames = {"tool_bar"};
      // The root in slot 0 includes one layout, tool_bar, whose binding goes to slot 1; slots 2 to
      // 5 are views found by id.
      includes.setIncludes(0, layoutNames, new int[]{1}, new int[]{R.layout.tool_bar});
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.background_view, 2);
      viewsWithIds.put(R.id.web_policy_container, 3);
      viewsWithIds.put(R.id.web_policy, 4);
      viewsWithIds.put(R.id.policy_sign, 5);
   }

   public PolicyBinding(View root, DataBindingComponent component) {
      this(root, component, ViewDataBinding.mapBindings(component, root, 6, includes, viewsWithIds));
   }

   // Receives the views already mapped from the layout
   private PolicyBinding(View root, DataBindingComponent component, Object[] bindings) {
      super(component, root, (View)bindings[2], (AppCompatTextView)bindings[5], (ImageButtonBinding)bindings[1], (WebView)bindings[4]);
      CardView webPolicyContainer = (CardView)bindings[3];
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      ImageButtonBinding toolBar = this.toolBar;
      if (toolBar != null) {
         // Registers the tool bar as a child binding so its bindings are run from this parent.
         setContainedBinding(toolBar);
      }

      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }

      executeBindingsOn(this.toolBar);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      if (this.toolBar.hasPendingBindings()) {
         return true;
      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Bit 4 marks full invalidation. The tool bar is invalidated as well, since its bindings
         // run from this binding's executeBindings.
         this.dirtyFlags = 4L;
      }

      this.toolBar.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      if (localFieldId != 0) {
         return false;
      }

      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final void setTitle() {
   }
}
