/*
 * Binds the empty_error_view view into PreferenceBookFragment.emptyErrorView when constructed and
 * clears that field on unbind.
 */
package com.fennolio.novel.ui.shelf_fennolio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import binding.ViewFinder;

public class PreferenceBookFragment_ViewBinding implements Unbinder {
  public PreferenceBookFragment target;

  @UiThread
  public PreferenceBookFragment_ViewBinding(PreferenceBookFragment target, View source) {
    this.target = target;

    target.emptyErrorView = ViewFinder.findViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    PreferenceBookFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws IllegalStateException
    // instead of clearing twice.
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.emptyErrorView = null;
  }
}
