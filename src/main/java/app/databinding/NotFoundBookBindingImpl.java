/*
 * Concrete binding for the not-found-book screen. A static table links eleven view IDs to slots 1
 * to 11, and mapBindings fills a 12-slot array from the inflated tree with the root in slot 0. The
 * constructor then casts each slot to the type its parent field expects. With no layout variables,
 * the dirty flag is set only by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.ExpandableTextView;
import com.fennolio.novel.base.app_view.widgets.SimpleTitleView;
import com.fennolio.novel.ui.main_fennolio.widget.ScaleInRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NotFoundBookBindingImpl extends NotFoundBookBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers are the indices read back in the constructor. R.id.iv_arrow_up gets 11,
    // so bindings[11] is cast to ImageView and becomes arrowUpImage.
    sViewsWithIds.put(R.id.status_bar_view, 1);
    sViewsWithIds.put(R.id.title_view, 2);
    sViewsWithIds.put(R.id.smartRefreshLayout, 3);
    sViewsWithIds.put(R.id.tv_note, 4);
    sViewsWithIds.put(R.id.tv_discover_more, 5);
    sViewsWithIds.put(R.id.tv_similar_books, 6);
    sViewsWithIds.put(R.id.recycler_recommend, 7);
    sViewsWithIds.put(R.id.tv_book_name, 8);
    sViewsWithIds.put(R.id.recycler_tag, 9);
    sViewsWithIds.put(R.id.tvIntro, 10);
    sViewsWithIds.put(R.id.iv_arrow_up, 11);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;



  public NotFoundBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 12 is the array size: one more than the highest slot, 11, so every mapped view has a
    // place.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public NotFoundBookBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[11]
        , (ScaleInRecyclerView) bindings[7]
        , (RecyclerView) bindings[9]
        , (SmartRefreshLayout) bindings[3]
        , (View) bindings[1]
        , (SimpleTitleView) bindings[2]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (ExpandableTextView) bindings[10]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        );
    // The root sits in slot 0 and gets its own field here because the parent type declares none
    // for it.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until the
    // first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
