/*
 * Holds final references to a rounded image, a plain AppCompat image view and their enclosing
 * frame for one layout, set once by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class RoundedImageBinding extends ViewDataBinding {

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FrameLayout frame;

  /**
   * The superclass runs first with the component, root and local field count, and the three views
   * are then stored unchanged.
   */
  public RoundedImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView roundedImage, AppCompatImageView imageView, FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundedImage = roundedImage;
    this.imageView = imageView;
    this.frame = frame;
  }
}
