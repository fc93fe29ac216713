/*
 * Binding for the quick pay dialog layout. It gives typed access to the close image, title, price,
 * pay button and tip texts, the amount and pay-method recyclers, a loading view and several
 * containers. The inflate overloads build the layout under an optional parent. The views reach the
 * constructor already located and stay fixed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.kotlinsdk.widget.BaseLoadingDialogView;

public abstract class QuickPayDialogBinding extends ViewDataBinding {

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShapeConstraintLayout shapeLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * Typed as the app's loading dialog view rather than a plain View, so callers can use its own
   * methods without a cast.
   */
  @NonNull
  public final BaseLoadingDialogView loadingView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView payButtonText;

  @NonNull
  public final RecyclerView payMethodRecycler;

  @NonNull
  public final RecyclerView amountRecycler;

  @NonNull
  public final TextView tipText;

  /**
   * Parameters follow the field order. A subclass passing views in a different order would still
   * compile wherever the types line up, as with the four TextViews and the two RecyclerViews.
   */
  public QuickPayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, TextView titleText, ShapeConstraintLayout shapeLayout,
      FrameLayout contentFrame, LinearLayout linearContainer, BaseLoadingDialogView loadingView,
      TextView priceText, TextView payButtonText, RecyclerView payMethodRecycler,
      RecyclerView amountRecycler, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.titleText = titleText;
    this.shapeLayout = shapeLayout;
    this.contentFrame = contentFrame;
    this.linearContainer = linearContainer;
    this.loadingView = loadingView;
    this.priceText = priceText;
    this.payButtonText = payButtonText;
    this.payMethodRecycler = payMethodRecycler;
    this.amountRecycler = amountRecycler;
    this.tipText = tipText;
  }

  @NonNull
  public static QuickPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which DataBindingUtil returns and which is null when
    // none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuickPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QuickPayDialogBinding>inflateInternal(inflater, R.layout.novel_now_dialog_quick_pay, root, attachToRoot, component);
  }
}
