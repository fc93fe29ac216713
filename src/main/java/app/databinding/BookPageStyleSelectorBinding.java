/*
 * Exposes the single RecyclerView of the book page style selector layout and inflates that layout
 * into a binding. Both inflate overloads end in inflateInternal, and the shorter one supplies the
 * default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;

public abstract class BookPageStyleSelectorBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public BookPageStyleSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static BookPageStyleSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only supplies
   * layout parameters, and it may then be null.
   */
  public static BookPageStyleSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<BookPageStyleSelectorBinding>inflateInternal(inflater, R.layout.novel_now_layout_book_page_style_selector, root, attachToRoot, component);
  }
}
