/*
 * Binds the force-login dialog: mapBindings fills a 7-slot array with the root FrameLayout at 0
 * and six id'd views at 1 to 6, and the constructor passes all seven to ForceLoginDialogBinding,
 * which keeps the root as one of its own views. With no variables, the dirty flag only marks a
 * pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.kotlinsdk.widget.BaseLoadingDialogView;

/**
 * Concrete binding for novel_now_dialog_force_login.
 */
public class LoginDialogBinding extends ForceLoginDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers for the constructor's casts: the button at 1, the two ImageButtons at 3 and 4,
    // the loading view at 5.
    sViewsWithIds.put(R.id.btn_confirm, 1);
    sViewsWithIds.put(R.id.iv_icon, 2);
    sViewsWithIds.put(R.id.ib_close, 3);
    sViewsWithIds.put(R.id.ib_back, 4);
    sViewsWithIds.put(R.id.loading_view, 5);
    sViewsWithIds.put(R.id.tv_message, 6);
  }

  /**
   * Nonzero from the start; invalidateAll sets it to 1 and executeBindings to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LoginDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus the six ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LoginDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root from slot 0 goes second, between the confirm button and the icon, to match the
    // parent's parameter order; no separate root field is kept here.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (FrameLayout) bindings[0]
        , (ImageView) bindings[2]
        , (ImageButton) bindings[3]
        , (ImageButton) bindings[4]
        , (BaseLoadingDialogView) bindings[5]
        , (TextView) bindings[6]
        );
    ((View) bindings[0]).setTag(null);
    // Runs after the root's layout tag is cleared, so the root now carries this binding.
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
    // Only clears the flag; with no expressions, nothing in the views changes.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
