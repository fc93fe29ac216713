/*
 * Binding for the not-found-book screen. It holds a status bar spacer, a title view, a refresh
 * layout, recommendation and tag recyclers, expandable intro text, note and "discover more" texts,
 * the book name and an up-arrow image. The layout is inflated with no parent, as for a full
 * activity content view. The concrete subclass maps each view from the inflated tree and hands
 * them to the constructor, which keeps them final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.ExpandableTextView;
import com.fennolio.novel.base.app_view.widgets.SimpleTitleView;
import com.fennolio.novel.ui.main_fennolio.widget.ScaleInRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class NotFoundBookBinding extends ViewDataBinding {

  @NonNull
  public final ImageView arrowUpImage;

  @NonNull
  public final ScaleInRecyclerView recommendRecycler;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final SimpleTitleView titleView;

  @NonNull
  public final TextView bookNameText;

  @NonNull
  public final TextView discoverMoreText;

  @NonNull
  public final ExpandableTextView introText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView similarBooksText;

  /**
   * The parameter order must match the order in which the concrete subclass passes the mapped
   * views. Two TextViews swapped here would still compile but bind the wrong text fields; for
   * example, bindings[8] from tv_book_name must land on bookNameText.
   */
  public NotFoundBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowUpImage, ScaleInRecyclerView recommendRecycler, RecyclerView tagRecycler,
      SmartRefreshLayout refreshLayout, View statusBarView, SimpleTitleView titleView,
      TextView bookNameText, TextView discoverMoreText, ExpandableTextView introText,
      TextView noteText, TextView similarBooksText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowUpImage = arrowUpImage;
    this.recommendRecycler = recommendRecycler;
    this.tagRecycler = tagRecycler;
    this.refreshLayout = refreshLayout;
    this.statusBarView = statusBarView;
    this.titleView = titleView;
    this.bookNameText = bookNameText;
    this.discoverMoreText = discoverMoreText;
    this.introText = introText;
    this.noteText = noteText;
    this.similarBooksText = similarBooksText;
  }

  @NonNull
  public static NotFoundBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotFoundBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout root detached, leaving the caller
    // to place it, for example with setContentView.
    return ViewDataBinding.<NotFoundBookBinding>inflateInternal(inflater, R.layout.novel_now_activity_not_found_book, null, false, component);
  }
}
