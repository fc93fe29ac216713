/*
 * Binds the reward-explanation layout to typed view fields. The public constructor has mapBindings
 * walk the root and fill a seven-slot array: slot 0 is the root, and slots 1 to 6 hold the views
 * listed in sViewsWithIds. The private constructor then hands those views to the superclass. The
 * layout has no variables, so the dirty flag only records whether a rebind is pending:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fennolio.novel.R;

/**
 * Concrete binding for novel_now_dialog_read_reward_explain.
 */
public class ReadProgressBinding extends ReadRewardExplainDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array, and these numbers must match the casts
    // in the private constructor; for example, R.id.iv_close goes to slot 4, which is passed on as
    // the ImageView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_first, 1);
    sViewsWithIds.put(R.id.fl_second, 2);
    sViewsWithIds.put(R.id.fl_third, 3);
    sViewsWithIds.put(R.id.iv_close, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.tv_content, 6);
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the flag to 0x1, and any
   * nonzero value means a rebind is pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ReadProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the array size: the root in slot 0 plus the six views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ReadProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable fields, which is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (FrameLayout) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (FrameLayout) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding so the binding can be looked up from the view.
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

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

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
      // Nothing is bound, so running the bindings only marks them done.
      mDirtyFlags = 0;
    }
  }
}
