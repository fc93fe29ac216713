/*
 * Gives typed access to the five views of the discover classify-tag item: an icon, its layout, a
 * horizontal tag list and two text views. The constructor stores each argument in its field, and
 * the inflate methods create the binding from the item layout, with or without an explicit binding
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
import com.fennolio.novel.ui.main_fennolio.widget.HRecyclerView;

public abstract class DiscoverClassifyTagBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final ConstraintLayout tagLayout;

  public final HRecyclerView tagRecycler;

  public final TextView titleText;

  public final TextView countText;

  public DiscoverClassifyTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ConstraintLayout tagLayout, HRecyclerView tagRecycler,
      TextView titleText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.tagLayout = tagLayout;
    this.tagRecycler = tagRecycler;
    this.titleText = titleText;
    this.countText = countText;
  }

  public static DiscoverClassifyTagBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing false with a non-null root applies the parent's layout parameters without adding the
   * view. RecyclerView adapters need this because the list attaches items itself.
   */
  public static DiscoverClassifyTagBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DiscoverClassifyTagBinding>inflateInternal(inflater, R.layout.novel_now_item_discover_classify_tag, root, attachToRoot, component);
  }
}
