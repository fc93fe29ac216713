/*
 * Fills and clears CatalogRangeItemView's one bound field. Construction assigns tv_category from
 * source to tvCategory. unbind nulls it and marks the binding as cleared.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ViewFinder;

public class CatalogRangeItemView_ViewBinding implements Unbinder {
  public CatalogRangeItemView target;

  @UiThread
  public CatalogRangeItemView_ViewBinding(CatalogRangeItemView target, View source) {
    this.target = target;

    target.tvCategory = ViewFinder.findView(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogRangeItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;
  }
}
