/*
 * Binds the quick-pay dialog: mapBindings fills an 11-slot array with the root
 * ShapeConstraintLayout at 0 and ten id'd views at 1 to 10, and the constructor passes all eleven
 * to QuickPayDialogBinding, which keeps the root among its own views. With no variables,
 * executeBindings only clears the pending-rebind flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.kotlinsdk.widget.BaseLoadingDialogView;
import com.hjq.shape.layout.ShapeConstraintLayout;

/**
 * Concrete binding for novel_now_dialog_quick_pay.
 */
public class PaymentDialogBinding extends QuickPayDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers for the constructor's casts; pay_method_recycler and amount_recycler are both
    // RecyclerViews at 8 and 9, so swapping their numbers would still cast but hand each list to
    // the other's parameter.
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.content_frame, 3);
    sViewsWithIds.put(R.id.linear_container, 4);
    sViewsWithIds.put(R.id.loading_view, 5);
    sViewsWithIds.put(R.id.tv_price, 6);
    sViewsWithIds.put(R.id.tv_pay, 7);
    sViewsWithIds.put(R.id.pay_method_recycler, 8);
    sViewsWithIds.put(R.id.amount_recycler, 9);
    sViewsWithIds.put(R.id.tv_tip, 10);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public PaymentDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root plus the ten ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private PaymentDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root from slot 0 goes third, after the close icon and title, matching the parent's
    // parameter order; the content frame follows from slot 3.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (ShapeConstraintLayout) bindings[0]
        , (FrameLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (BaseLoadingDialogView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (RecyclerView) bindings[8]
        , (RecyclerView) bindings[9]
        , (TextView) bindings[10]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit is enough since no variable or field has a flag of its own.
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
    // Only clears the flag; there are no expressions to apply to the views.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
