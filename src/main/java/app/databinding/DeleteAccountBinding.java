/*
 * Holds typed references to the twenty views of the delete-account screen, from the title bar and
 * hint panel to the agreement check box and apply button, so callers reach them without looking
 * them up. A concrete subclass fills the fields through the constructor, and the static inflate
 * methods build that subclass from the layout resource. Every view field is public and final and
 * is set once, at construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.SimpleTitleView;

public abstract class DeleteAccountBinding extends ViewDataBinding {
  public final Button applyButton;

  public final CheckBox agreeCheckBox;

  public final ConstraintLayout applyCancellationLayout;

  public final ConstraintLayout deleteAccountLayout;

  public final ConstraintLayout hintLayout;

  public final ConstraintLayout nextLayout;

  public final ImageView backImage;

  public final TextView detailsIcon1;

  public final TextView detailsIcon2;

  public final TextView detailsIcon3;

  public final View statusBarView;

  public final TextView noticeText;

  public final TextView noticeDetailText;

  public final TextView detailsText;

  public final TextView detailsText1;

  public final TextView detailsText2;

  public final TextView detailsText3;

  public final TextView hintText;

  public final TextView nextTitleText;

  public final SimpleTitleView titleView;

  /**
   * Each view argument is stored unchanged in the field of the same name, while _bindingComponent
   * and _localFieldCount go to ViewDataBinding. Argument order must match what a subclass passes,
   * because many parameters share a type and a swap would still compile but bind the wrong view.
   */
  public DeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applyButton, CheckBox agreeCheckBox, ConstraintLayout applyCancellationLayout,
      ConstraintLayout deleteAccountLayout, ConstraintLayout hintLayout,
      ConstraintLayout nextLayout, ImageView backImage, TextView detailsIcon1,
      TextView detailsIcon2, TextView detailsIcon3, View statusBarView, TextView noticeText,
      TextView noticeDetailText, TextView detailsText, TextView detailsText1, TextView detailsText2,
      TextView detailsText3, TextView hintText, TextView nextTitleText,
      SimpleTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.agreeCheckBox = agreeCheckBox;
    this.applyCancellationLayout = applyCancellationLayout;
    this.deleteAccountLayout = deleteAccountLayout;
    this.hintLayout = hintLayout;
    this.nextLayout = nextLayout;
    this.backImage = backImage;
    this.detailsIcon1 = detailsIcon1;
    this.detailsIcon2 = detailsIcon2;
    this.detailsIcon3 = detailsIcon3;
    this.statusBarView = statusBarView;
    this.noticeText = noticeText;
    this.noticeDetailText = noticeDetailText;
    this.detailsText = detailsText;
    this.detailsText1 = detailsText1;
    this.detailsText2 = detailsText2;
    this.detailsText3 = detailsText3;
    this.hintText = hintText;
    this.nextTitleText = nextTitleText;
    this.titleView = titleView;
  }

  /**
   * Falls back to the default binding component held by DataBindingUtil.
   */
  public static DeleteAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is inflated with a null parent and not attached, so the returned root view has no
   * parent and no parent layout parameters until a caller places it.
   */
  public static DeleteAccountBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<DeleteAccountBinding>inflateInternal(inflater, R.layout.novel_now_activity_delete_account, null, false, component);
  }
}
