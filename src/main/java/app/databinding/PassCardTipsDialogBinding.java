/*
 * Wraps the pass-card tips dialog layout, exposing its container and tip text, and inflates that
 * layout detached from any parent. Both inflate overloads end in inflateInternal, and the
 * one-argument form uses the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;

public abstract class PassCardTipsDialogBinding extends ViewDataBinding {
  public final LinearLayout tipsLayout;

  public final TextView tipsText;

  public PassCardTipsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tipsLayout, TextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipsLayout = tipsLayout;
    this.tipsText = tipsText;
  }

  public static PassCardTipsDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false for attaching leave the root without parent layout parameters until it
   * is placed.
   */
  public static PassCardTipsDialogBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<PassCardTipsDialogBinding>inflateInternal(inflater, R.layout.novel_now_dialog_pass_card_tips_night, null, false, component);
  }
}
