/*
 * Connects a BookInfoUIActivity to its inflated layout. The constructor finds each view under
 * source by id, casts it to the type passed with it, and stores it on the activity. Eleven views
 * also get click listeners, and all of them forward to the single onViewClicked method, which must
 * tell the taps apart from the View it receives. Those eleven views are kept in this object's own
 * fields because unbind needs them to remove the listeners. unbind may be called only once; after
 * it, the activity's view fields are null.
 */
package com.fennolio.novel.ui.booksdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.DrawerLayoutCatalogView;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.ExpandableTextView;
import com.fennolio.novel.base.app_view.widgets.RatingBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import binding.ClickListener;
import binding.ViewFinder;

public class BookInfoUIActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind. Its being null is how unbind detects that
   * the bindings were already cleared.
   */
  public BookInfoUIActivity target;

  /**
   * Each View field here holds one clickable view. The listener attached to it captures target, so
   * the activity stays reachable through that view until unbind sets the listener to null.
   */
  public View startReadView;

  public View introView;

  public View svImageView;

  public View likeAddView;

  public View likeDelView;

  public View refreshView;

  public View shareView;

  public View downloadContainerView;

  public View closeView;

  public View bannerCloseView;

  public View catalogView;

  @UiThread
  public BookInfoUIActivity_ViewBinding(final BookInfoUIActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view. It holds the untyped lookup result, which is then
    // cast into the activity field and copied into the matching listener field.
    View view;
    target.smartRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    // tvStartRead is found once and used for both the field and the listener. onViewClicked
    // receives this same view as its argument, which is what separates it from the other ten
    // sources.
    view = ViewFinder.findRequiredView(source, R.id.tvStartRead, "field 'tvStartRead' and method 'onViewClicked'");
    target.tvStartRead = ViewFinder.castView(view, R.id.tvStartRead, "field 'tvStartRead'", TextView.class);
    startReadView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTypes = ViewFinder.findRequiredViewAsType(source, R.id.tvTypes, "field 'tvTypes'", TextView.class);
    target.tvSeeNum = ViewFinder.findRequiredViewAsType(source, R.id.tvSeeNum, "field 'tvSeeNum'", TextView.class);
    target.tvScore = ViewFinder.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    // The class passed here is ExpandableTextView, matching the type of the tvIntro field. The tap
    // also goes to onViewClicked.
    view = ViewFinder.findRequiredView(source, R.id.tvIntro, "field 'tvIntro' and method 'onViewClicked'");
    target.tvIntro = ViewFinder.castView(view, R.id.tvIntro, "field 'tvIntro'", ExpandableTextView.class);
    introView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBookName = ViewFinder.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvStateName = ViewFinder.findRequiredViewAsType(source, R.id.tvStateName, "field 'tvStateName'", TextView.class);
    target.tvChaptersTotal = ViewFinder.findRequiredViewAsType(source, R.id.tvChaptersTotal, "field 'tvChaptersTotal'", TextView.class);
    // svImage is bound as an SVGAImageView and is also a click source for onViewClicked.
    view = ViewFinder.findRequiredView(source, R.id.svImage, "field 'svImage' and method 'onViewClicked'");
    target.svImage = ViewFinder.castView(view, R.id.svImage, "field 'svImage'", SVGAImageView.class);
    svImageView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivLikeAdd and ivLikeDel each get their own field, listener and listener field. Both lead to
    // the same onViewClicked method.
    view = ViewFinder.findRequiredView(source, R.id.ivLikeAdd, "field 'ivLikeAdd' and method 'onViewClicked'");
    target.ivLikeAdd = ViewFinder.castView(view, R.id.ivLikeAdd, "field 'ivLikeAdd'", ImageView.class);
    likeAddView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLikeDel, "field 'ivLikeDel' and method 'onViewClicked'");
    target.ivLikeDel = ViewFinder.castView(view, R.id.ivLikeDel, "field 'ivLikeDel'", ImageView.class);
    likeDelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is named mBanner but the id looked up is mViewPage. The id, not the field name,
    // decides which layout view is found.
    target.mBanner = ViewFinder.findRequiredViewAsType(source, R.id.mViewPage, "field 'mBanner'", Banner.class);
    target.rvTags = ViewFinder.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    target.clTags = ViewFinder.findRequiredViewAsType(source, R.id.clTags, "field 'clTags'", ConstraintLayout.class);
    target.clIntro = ViewFinder.findRequiredViewAsType(source, R.id.clIntro, "field 'clIntro'", ConstraintLayout.class);
    target.recommendRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recommendRecyclerView, "field 'recommendRecyclerView'", RecyclerView.class);
    target.tvSimilarBooks = ViewFinder.findRequiredViewAsType(source, R.id.tvSimilarBooks, "field 'tvSimilarBooks'", TextView.class);
    target.dlDrawerLayoutCatalogView = ViewFinder.findRequiredViewAsType(source, R.id.dlDrawerLayoutCatalogView, "field 'dlDrawerLayoutCatalogView'", DrawerLayoutCatalogView.class);
    target.dlDrawerLayout = ViewFinder.findRequiredViewAsType(source, R.id.dlDrawerLayout, "field 'dlDrawerLayout'", DrawerLayout.class);
    target.tvToolbar = ViewFinder.findRequiredViewAsType(source, R.id.tvToolbar, "field 'tvToolbar'", Toolbar.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clTitle = ViewFinder.findRequiredViewAsType(source, R.id.clTitle, "field 'clTitle'", ConstraintLayout.class);
    // viewLine is looked up without a type argument and is stored as a plain View.
    target.viewLine = ViewFinder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvContent = ViewFinder.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    target.tvAdventureNum = ViewFinder.findRequiredViewAsType(source, R.id.tvAdventureNum, "field 'tvAdventureNum'", AppCompatTextView.class);
    target.rbStar = ViewFinder.findRequiredViewAsType(source, R.id.rbStar, "field 'rbStar'", RatingBar.class);
    // llRefresh is bound as a LinearLayoutCompat and routes its taps to onViewClicked like the
    // other click sources.
    view = ViewFinder.findRequiredView(source, R.id.llRefresh, "field 'llRefresh' and method 'onViewClicked'");
    target.llRefresh = ViewFinder.castView(view, R.id.llRefresh, "field 'llRefresh'", LinearLayoutCompat.class);
    refreshView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBanner = ViewFinder.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AppCompatImageView.class);
    target.rlBanner = ViewFinder.findRequiredViewAsType(source, R.id.rlBanner, "field 'rlBanner'", FrameLayout.class);
    target.clChapterOneContent = ViewFinder.findRequiredViewAsType(source, R.id.clChapterOneContent, "field 'clChapterOneContent'", ConstraintLayout.class);
    target.llTypes = ViewFinder.findRequiredViewAsType(source, R.id.llTypes, "field 'llTypes'", LinearLayoutCompat.class);
    target.llPercent = ViewFinder.findRequiredViewAsType(source, R.id.llPercent, "field 'llPercent'", LinearLayoutCompat.class);
    target.tvPercent = ViewFinder.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", AppCompatTextView.class);
    target.tvScoreTextView = ViewFinder.findRequiredViewAsType(source, R.id.tvScoreTextView, "field 'tvScoreTextView'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = ViewFinder.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id fl_download_container fills the downloadContainer field. The same view is kept as
    // downloadContainerView so that its listener can be removed in unbind.
    view = ViewFinder.findRequiredView(source, R.id.fl_download_container, "field 'downloadContainer' and method 'onViewClicked'");
    target.downloadContainer = ViewFinder.castView(view, R.id.fl_download_container, "field 'downloadContainer'", FrameLayout.class);
    downloadContainerView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDiscount = ViewFinder.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.clBookBottom = ViewFinder.findRequiredViewAsType(source, R.id.cl_book_bottom, "field 'clBookBottom'", ConstraintLayout.class);
    target.ivDetailTrans = ViewFinder.findRequiredViewAsType(source, R.id.iv_detail_trans, "field 'ivDetailTrans'", ImageView.class);
    target.ivArrow = ViewFinder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // ivClose and ivBannerClose, bound just below, are separate views with separate listener
    // fields. Both call onViewClicked, so the handler distinguishes them by the view passed in.
    view = ViewFinder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = ViewFinder.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clDetailBg = ViewFinder.findRequiredViewAsType(source, R.id.cl_detail_bg, "field 'clDetailBg'", ConstraintLayout.class);
    target.ivDetailUp = ViewFinder.findRequiredViewAsType(source, R.id.iv_detail_up, "field 'ivDetailUp'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivBannerClose, "field 'ivBannerClose' and method 'onViewClicked'");
    target.ivBannerClose = ViewFinder.castView(view, R.id.ivBannerClose, "field 'ivBannerClose'", ImageView.class);
    bannerCloseView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clCatalog gets a listener but no activity field. catalogView is therefore the only reference
    // kept to it, and unbind still clears its listener.
    view = ViewFinder.findRequiredView(source, R.id.clCatalog, "method 'onViewClicked'");
    catalogView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything else. A second call
    // then finds null and throws IllegalStateException instead of running again.
    BookInfoUIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the layout's views. Any activity
    // code that reads them after unbind will see null.
    target.smartRefreshLayout = null;
    target.emptyErrorView = null;
    target.tvStartRead = null;
    target.tvTypes = null;
    target.tvSeeNum = null;
    target.tvScore = null;
    target.tvIntro = null;
    target.tvBookName = null;
    target.tvStateName = null;
    target.tvChaptersTotal = null;
    target.svImage = null;
    target.ivLikeAdd = null;
    target.ivLikeDel = null;
    target.mBanner = null;
    target.rvTags = null;
    target.clTags = null;
    target.clIntro = null;
    target.recommendRecyclerView = null;
    target.tvSimilarBooks = null;
    target.dlDrawerLayoutCatalogView = null;
    target.dlDrawerLayout = null;
    target.tvToolbar = null;
    target.tvTitle = null;
    target.clTitle = null;
    target.viewLine = null;
    target.nestedScrollView = null;
    target.tvContent = null;
    target.tvAdventureNum = null;
    target.rbStar = null;
    target.llRefresh = null;
    target.ivBanner = null;
    target.rlBanner = null;
    target.clChapterOneContent = null;
    target.llTypes = null;
    target.llPercent = null;
    target.tvPercent = null;
    target.tvScoreTextView = null;
    target.ivShare = null;
    target.downloadContainer = null;
    target.tvDiscount = null;
    target.clBookBottom = null;
    target.ivDetailTrans = null;
    target.ivArrow = null;
    target.ivClose = null;
    target.clDetailBg = null;
    target.ivDetailUp = null;
    target.ivBannerClose = null;

    // Each listener holds the target captured by the constructor, so removing it breaks the path
    // from the view back to the activity. The field is then nulled so that this binding no longer
    // keeps the view.
    startReadView.setOnClickListener(null);
    startReadView = null;
    introView.setOnClickListener(null);
    introView = null;
    svImageView.setOnClickListener(null);
    svImageView = null;
    likeAddView.setOnClickListener(null);
    likeAddView = null;
    likeDelView.setOnClickListener(null);
    likeDelView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downloadContainerView.setOnClickListener(null);
    downloadContainerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    bannerCloseView.setOnClickListener(null);
    bannerCloseView = null;
    catalogView.setOnClickListener(null);
    catalogView = null;
  }
}
