/*
 * Gives typed access to the views of the discover special-section item: cover and badge images,
 * the root constraint layout, a scaling book list and six text views. A subclass supplies the
 * views through the constructor, which keeps each in its matching field. The two inflate overloads
 * build the binding from the layout resource, and the shorter one uses the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.widget.ScaleInRecyclerView;

public abstract class DiscoverSectionSpecialBinding extends ViewDataBinding {
  public final ImageView coverImage;

  public final ImageView badgeImage;

  public final ConstraintLayout rootLayout;

  public final ScaleInRecyclerView bookRecycler;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView tagText;

  public final TextView authorText;

  public final TextView ratingText;

  public final TextView moreText;

  public final TextView countText;

  /**
   * Seven TextView parameters arrive back to back, so their position is the only thing tying each
   * to its field. A caller that swaps two still compiles.
   */
  public DiscoverSectionSpecialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView coverImage, ImageView badgeImage,
      ConstraintLayout rootLayout, ScaleInRecyclerView bookRecycler, TextView titleText,
      TextView subtitleText, TextView tagText, TextView authorText, TextView ratingText,
      TextView moreText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.badgeImage = badgeImage;
    this.rootLayout = rootLayout;
    this.bookRecycler = bookRecycler;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tagText = tagText;
    this.authorText = authorText;
    this.ratingText = ratingText;
    this.moreText = moreText;
    this.countText = countText;
  }

  public static DiscoverSectionSpecialBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit type argument types inflateInternal's result as this class, with root,
   * attachToRoot and component passed through unchanged.
   */
  public static DiscoverSectionSpecialBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DiscoverSectionSpecialBinding>inflateInternal(inflater, R.layout.novel_now_item_discover_section_special, root, attachToRoot, component);
  }
}
