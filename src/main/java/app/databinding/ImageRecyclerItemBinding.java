/*
 * Holds final references to an image, a recycler, a divider, and title and subtitle text of one
 * layout, all filled in by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageRecyclerItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Each argument is stored unchanged after the superclass constructor has run with the component,
   * root view and local field count.
   */
  public ImageRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RecyclerView recycler,
      View divider, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recycler = recycler;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
