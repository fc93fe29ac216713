/*
 * Connects BookTopMenu's view fields to the views inside an inflated layout, and detaches them
 * again. The constructor looks up each child of source by its id and stores it in the matching
 * field. unbind sets every one of those fields back to null.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ViewFinder;

public class BookTopMenu_ViewBinding implements Unbinder {
  /**
   * The menu whose fields are filled. It becomes null after unbind, and that null marks the
   * binding as cleared.
   */
  public BookTopMenu target;

  @UiThread
  public BookTopMenu_ViewBinding(BookTopMenu target, View source) {
    this.target = target;

    target.ivBack = ViewFinder.findView(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = ViewFinder.findView(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.flBack = ViewFinder.findView(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.flMore = ViewFinder.findView(source, R.id.fl_more, "field 'flMore'", FrameLayout.class);
    target.tvTitle = ViewFinder.findView(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDiscount = ViewFinder.findView(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.ivDownloadOff = ViewFinder.findView(source, R.id.iv_download_off, "field 'ivDownloadOff'", ImageView.class);
    target.mDownloadContainer = ViewFinder.findView(source, R.id.fl_download_container, "field 'mDownloadContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BookTopMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivMore = null;
    target.flBack = null;
    target.flMore = null;
    target.tvTitle = null;
    target.tvDiscount = null;
    target.ivDownloadOff = null;
    target.mDownloadContainer = null;
  }
}
