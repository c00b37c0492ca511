/*
 * Abstract holder for a policy screen: a background view, a sign text, a WebView and the included
 * tool bar's binding. The 1 passed to ViewDataBinding reserves one local observable id, handled as
 * id 0 in PolicyBinding.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PolicyBaseBinding extends ViewDataBinding {
   public final View backgroundView;
   public final AppCompatTextView policySign;
   public final ImageButtonBinding toolBar;
   public final WebView webPolicy;

   public PolicyBaseBinding(Object component, View root, View backgroundView, AppCompatTextView policySign, ImageButtonBinding toolBar, WebView webPolicy) {
      super(component, root, 1);
      this.backgroundView = backgroundView;
      this.policySign = policySign;
      this.toolBar = toolBar;
      this.webPolicy = webPolicy;
   }

   public abstract void setTitle();
}
