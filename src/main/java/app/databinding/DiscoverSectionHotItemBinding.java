/*
 * Exposes the views of a "hot" discover-section item: a plain and a rounded cover image, title,
 * author and description text, a tag container, a horizontal book recycler and a divider. Callers
 * get an instance through inflate, which resolves the item layout and returns this type. The views
 * arrive through the constructor and stay fixed afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.widget.HRecyclerView;

public abstract class DiscoverSectionHotItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout tagsContainer;

  /**
   * Kept under its own widget type rather than a plain RecyclerView, so callers need no cast to
   * reach its members.
   */
  @NonNull
  public final HRecyclerView bookRecycler;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View divider;

  public DiscoverSectionHotItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView coverImage, RoundedImageView bookCover,
      ConstraintLayout rootLayout, LinearLayout tagsContainer, HRecyclerView bookRecycler,
      TextView titleText, TextView authorText, TextView descText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.bookCover = bookCover;
    this.rootLayout = rootLayout;
    this.tagsContainer = tagsContainer;
    this.bookRecycler = bookRecycler;
    this.titleText = titleText;
    this.authorText = authorText;
    this.descText = descText;
    this.divider = divider;
  }

  @NonNull
  public static DiscoverSectionHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, set process-wide through DataBindingUtil, so callers
    // need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscoverSectionHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument ties inflateInternal's result to this class, and the return inserts a
    // cast. If the layout were bound to a different class, that cast would fail at run time.
    return ViewDataBinding.<DiscoverSectionHotItemBinding>inflateInternal(inflater, R.layout.novel_now_item_discover_section_hot, root, attachToRoot, component);
  }
}
