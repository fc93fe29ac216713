/*
 * Binds the library banner layout: mapBindings collects the root frame and three id'd views into
 * an array by index, the constructor keeps them as fields and requests a first bind. The layout
 * has no variables, so the dirty flag only records that a rebind is pending, and executeBindings
 * just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.DrawableIndicator;

/**
 * Binding for novel_now_item_view_library_head (library banner with indicator and close button).
 */
public class BannerBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each number is the array slot mapBindings puts that view in, with the root at 0; the casts
    // in the private constructor depend on these numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner, 1);
    sViewsWithIds.put(R.id.banner_indicator, 2);
    sViewsWithIds.put(R.id.iv_banner_close, 3);
  }

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final DrawableIndicator bannerIndicator;

  @NonNull
  public final ImageView ivBannerClose;

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts nonzero; invalidateAll sets it to 1 and executeBindings clears it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root plus the three id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.banner = (BannerViewPager) bindings[1];
    this.bannerIndicator = (DrawableIndicator) bindings[2];
    this.ivBannerClose = (ImageView) bindings[3];
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's layout tag; setRootTag then stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One dirty bit is all hasPendingBindings checks; requestRebind schedules executeBindings to
      // clear it.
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
      mDirtyFlags = 0;
    }
  }
}
