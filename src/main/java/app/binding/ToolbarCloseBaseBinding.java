/*
 * Abstract binding for a toolbar with a back button and a title text view, used as StepsBinding's
 * included app bar.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarCloseBaseBinding extends ViewDataBinding {

  public final AppCompatImageButton backButton;

  public String title;

  public final AppCompatTextView titleView;

  public ToolbarCloseBaseBinding(Object _bindingComponent, View _root,
      AppCompatImageButton backButton, AppCompatTextView titleView) {
    super(_bindingComponent, _root, 0);
    this.backButton = backButton;
    this.titleView = titleView;

  }

  /**
   * StepsBinding calls this when it is fully invalidated.
   */
  public abstract void updateView();
}
