/*
 * Assigns each of EmptyErrorView's eight bound fields by looking up its id in the source hierarchy
 * and checking its type. unbind nulls the same eight fields. No listeners are registered, so
 * unbind has nothing else to detach.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.kotlinsdk.widget.BaseLoadingDialogView;

import binding.ViewFinder;

public class EmptyErrorView_ViewBinding implements Unbinder {
  public EmptyErrorView target;

  @UiThread
  public EmptyErrorView_ViewBinding(EmptyErrorView target, View source) {
    // The target is kept only so unbind can later null its fields.
    this.target = target;

    target.llEmptyContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_empty_container, "field 'llEmptyContainer'", ConstraintLayout.class);
    target.ivBackground = ViewFinder.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivEmpty = ViewFinder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.btnAction = ViewFinder.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", TextView.class);
    target.llLoadingContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_loading_container, "field 'llLoadingContainer'", LinearLayout.class);
    target.baseLoadingDialogView = ViewFinder.findRequiredViewAsType(source, R.id.loading_view, "field 'baseLoadingDialogView'", BaseLoadingDialogView.class);
    target.tvTips = ViewFinder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyErrorView target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmptyContainer = null;
    target.ivBackground = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.btnAction = null;
    target.llLoadingContainer = null;
    target.baseLoadingDialogView = null;
    target.tvTips = null;
  }
}
