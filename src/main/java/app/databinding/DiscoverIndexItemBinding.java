/*
 * Gives typed, final access to the icon, title, "more" text, nested recycler and root container of
 * one discover-index item layout. The inflate overloads are the entry points. The three-argument
 * form supplies the default binding component and forwards to the four-argument form, which
 * inflates the item layout and returns the matching binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;

public abstract class DiscoverIndexItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView moreText;

  /**
   * Only stores the views it is handed; they are located in the inflated hierarchy before this
   * constructor is reached.
   */
  public DiscoverIndexItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ConstraintLayout rootLayout, RecyclerView itemRecycler,
      TextView titleText, TextView moreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.itemRecycler = itemRecycler;
    this.titleText = titleText;
    this.moreText = moreText;
  }

  @NonNull
  public static DiscoverIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscoverIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters, so a caller that adds
    // the view later, as list adapters do, passes false.
    return ViewDataBinding.<DiscoverIndexItemBinding>inflateInternal(inflater, R.layout.novel_now_item_discover_index, root, attachToRoot, component);
  }
}
