/*
 * Holds the views of the order-verification failure dialog: a retry button, two constraint
 * layouts, icon and close images, a button row, and title and message texts. Construction stores
 * each view in its field. Inflation goes through inflateInternal with the dialog layout, and the
 * three-argument form supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;

public abstract class OrderVerifyFailBinding extends ViewDataBinding {
  public final Button retryButton;

  public final ConstraintLayout dialogLayout;

  public final ConstraintLayout contentLayout;

  public final ImageView iconImage;

  public final ImageView closeImage;

  public final LinearLayout buttonLayout;

  public final TextView titleText;

  public final TextView messageText;

  /**
   * dialogLayout and contentLayout, iconImage and closeImage, and titleText and messageText are
   * same-typed pairs. Each pair must be passed in parameter order, or the fields swap silently.
   */
  public OrderVerifyFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button retryButton, ConstraintLayout dialogLayout, ConstraintLayout contentLayout,
      ImageView iconImage, ImageView closeImage, LinearLayout buttonLayout, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.dialogLayout = dialogLayout;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.closeImage = closeImage;
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public static OrderVerifyFailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot go to inflateInternal unchanged, so attaching is entirely the caller's
   * choice.
   */
  public static OrderVerifyFailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<OrderVerifyFailBinding>inflateInternal(inflater, R.layout.novel_now_dialog_order_verify_fail, root, attachToRoot, component);
  }
}
