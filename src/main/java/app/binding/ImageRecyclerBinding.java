/*
 * Abstract binding that holds an image view and a recycler view for subclasses such as
 * CloseRecyclerBinding, with no observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageRecyclerBinding extends ViewDataBinding {

  public final ImageView image;

  public final RecyclerView recyclerView;

  public ImageRecyclerBinding(Object _bindingComponent, View _root,
      ImageView image, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.recyclerView = recyclerView;
  }
}
