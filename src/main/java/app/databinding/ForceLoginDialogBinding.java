/*
 * Holds the views of the force-login dialog layout: a confirm button, close and back image
 * buttons, an icon, a message text, a loading view and the frame around them. The constructor
 * passes the binding component and root to ViewDataBinding and keeps each view argument in its
 * field. The inflate overloads create the binding from the dialog layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.kotlinsdk.widget.BaseLoadingDialogView;

public abstract class ForceLoginDialogBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final FrameLayout dialogFrame;

  public final ImageView iconImage;

  public final ImageButton closeButton;

  public final ImageButton backButton;

  public final BaseLoadingDialogView loadingView;

  public final TextView messageText;

  /**
   * closeButton and backButton share the ImageButton type, so only argument position decides which
   * field each one lands in.
   */
  public ForceLoginDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, FrameLayout dialogFrame, ImageView iconImage, ImageButton closeButton,
      ImageButton backButton, BaseLoadingDialogView loadingView, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.dialogFrame = dialogFrame;
    this.iconImage = iconImage;
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.loadingView = loadingView;
    this.messageText = messageText;
  }

  public static ForceLoginDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ForceLoginDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ForceLoginDialogBinding>inflateInternal(inflater, R.layout.novel_now_dialog_force_login, root, attachToRoot, component);
  }
}
