/*
 * Binding for the read reward explain dialog, holding three frames, a root ConstraintLayout, a
 * close image, and title and content texts. Inflation goes through the two inflate overloads, the
 * shorter one adding the default component. The views are fixed in final fields when the binding
 * is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;

public abstract class ReadRewardExplainDialogBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  /**
   * The three FrameLayout arguments share a type, so only their position decides which becomes
   * firstFrame, secondFrame or thirdFrame. Note that rootLayout sits between the second and third.
   */
  public ReadRewardExplainDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout firstFrame, FrameLayout secondFrame,
      ConstraintLayout rootLayout, FrameLayout thirdFrame, ImageView closeImage,
      TextView titleText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.rootLayout = rootLayout;
    this.thirdFrame = thirdFrame;
    this.closeImage = closeImage;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @NonNull
  public static ReadRewardExplainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReadRewardExplainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to the given parent at once; with false
    // the parent is used only for layout parameters.
    return ViewDataBinding.<ReadRewardExplainDialogBinding>inflateInternal(inflater, R.layout.novel_now_dialog_read_reward_explain, root, attachToRoot, component);
  }
}
