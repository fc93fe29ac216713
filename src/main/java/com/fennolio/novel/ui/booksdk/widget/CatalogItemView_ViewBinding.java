/*
 * Fills and clears CatalogItemView's single bound field. The constructor looks up tv_category in
 * source and assigns it. unbind nulls that field and clears target.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ViewFinder;

public class CatalogItemView_ViewBinding implements Unbinder {
  public CatalogItemView target;

  @UiThread
  public CatalogItemView_ViewBinding(CatalogItemView target, View source) {
    this.target = target;

    target.tvCategory = ViewFinder.findView(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;
  }
}
