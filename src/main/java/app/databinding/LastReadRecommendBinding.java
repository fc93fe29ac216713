/*
 * Binds the last-read page: mapBindings fills a 12-slot array, root ConstraintLayout at 0 and
 * eleven id'd views at 1 to 11; the constructor passes slots 1 to 11 in order to
 * ReadLastActivityBinding and keeps the root. No variables exist, so binding only clears a
 * pending-rebind flag.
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

/**
 * Concrete binding for novel_now_activity_read_last.
 */
public class LastReadRecommendBinding extends ReadLastActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow this list, not the screen order; the constructor's casts (ImageView at 1,
    // ScaleInRecyclerView at 2, SmartRefreshLayout at 4 and so on) rely on it, so a mismatch fails
    // with ClassCastException when the layout is bound.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.recycler_recommend, 2);
    sViewsWithIds.put(R.id.recycler_tag, 3);
    sViewsWithIds.put(R.id.smartRefreshLayout, 4);
    sViewsWithIds.put(R.id.status_bar_view, 5);
    sViewsWithIds.put(R.id.title_view, 6);
    sViewsWithIds.put(R.id.tv_book_name, 7);
    sViewsWithIds.put(R.id.tvIntro, 8);
    sViewsWithIds.put(R.id.tv_discover_more, 9);
    sViewsWithIds.put(R.id.tv_note, 10);
    sViewsWithIds.put(R.id.tv_similar_books, 11);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LastReadRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: index 0 for the root plus indexes 1 to 11 above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private LastReadRecommendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ScaleInRecyclerView) bindings[2]
        , (RecyclerView) bindings[3]
        , (SmartRefreshLayout) bindings[4]
        , (View) bindings[5]
        , (SimpleTitleView) bindings[6]
        , (TextView) bindings[7]
        , (ExpandableTextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag; setRootTag then stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single dirty bit: no variable or field has a flag of its own.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Every variable id is refused, so callers setting one get false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only clears the flag: there are no expressions to evaluate, so the views keep what the layout
   * and the parent class gave them.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
