/*
 * Binds the reading-preference layout: mapBindings builds a 5-slot array with the root
 * LinearLayout at 0 and the status bar view, title, tag list and submit button at 1 to 4, which
 * the constructor casts into public fields. The dirty flag only records a pending rebind, since
 * the layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.SimpleTitleView;

/**
 * Binding for novel_now_activity_reading_preference (tag list with a submit button).
 */
public class CompletedTagsBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers for the constructor's casts; each must match the type cast at the same index.
    sViewsWithIds.put(R.id.status_bar_view, 1);
    sViewsWithIds.put(R.id.title_view, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.tv_submit, 4);
  }

  @NonNull
  public final View statusBarView;

  @NonNull
  public final SimpleTitleView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public CompletedTagsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the root plus the four ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CompletedTagsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.statusBarView = (View) bindings[1];
    this.titleView = (SimpleTitleView) bindings[2];
    this.recyclerView = (RecyclerView) bindings[3];
    this.tvSubmit = (TextView) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * True from construction until executeBindings resets the flag to 0.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Returning false tells the caller no variable was set, for any id.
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

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
