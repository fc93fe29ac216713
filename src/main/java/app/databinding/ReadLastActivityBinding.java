/*
 * Binding for the read-last screen. Its view set matches the not-found-book screen: back image,
 * status bar spacer, title view, refresh layout, content and tag recyclers, book name, expandable
 * intro, and note, "discover more" and similar-books texts. It is inflated without a parent, and
 * the constructor stores the views it receives in final fields. Both inflate overloads reach the
 * same inflateInternal call.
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

public abstract class ReadLastActivityBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ScaleInRecyclerView contentRecycler;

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
  public final ExpandableTextView introText;

  @NonNull
  public final TextView discoverMoreText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView similarBooksText;

  /**
   * The argument order differs from NotFoundBookBinding's, since introText comes before
   * discoverMoreText. A subclass modelled on that one must reorder those two.
   */
  public ReadLastActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ScaleInRecyclerView contentRecycler, RecyclerView tagRecycler,
      SmartRefreshLayout refreshLayout, View statusBarView, SimpleTitleView titleView,
      TextView bookNameText, ExpandableTextView introText, TextView discoverMoreText,
      TextView noteText, TextView similarBooksText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.contentRecycler = contentRecycler;
    this.tagRecycler = tagRecycler;
    this.refreshLayout = refreshLayout;
    this.statusBarView = statusBarView;
    this.titleView = titleView;
    this.bookNameText = bookNameText;
    this.introText = introText;
    this.discoverMoreText = discoverMoreText;
    this.noteText = noteText;
    this.similarBooksText = similarBooksText;
  }

  @NonNull
  public static ReadLastActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component so screen code can build the binding from an inflater alone.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReadLastActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent no layout parameters are generated for the root, so they come from
    // whatever container the caller later adds it to.
    return ViewDataBinding.<ReadLastActivityBinding>inflateInternal(inflater, R.layout.novel_now_activity_read_last, null, false, component);
  }
}
